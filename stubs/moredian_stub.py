#!/usr/bin/env python3
"""Stand-in for MoreDian's access-control open API (toapi.moredian.com), for local runs and tests.

Answers only the calls MoreDianRequest makes, with state kept in memory: app and org tokens are
issued for the app and org of moredian_seed.json and accessToken is checked on every other call;
visitor bookings are stored; access groups are created for devices, members bound to them and
paged out; a device's or a department's groups are looked up. Replies carry result 0 and data, or
a non-zero result and a message. Usage: moredian_stub.py [port] (default 18083).
"""
import hashlib
import itertools
import json
import os
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

SEED = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'moredian_seed.json'), encoding='utf-8'))
GROUPS = {g['groupId']: dict(g, members=list(g.get('members', []))) for g in SEED['groups']}
BOOKINGS = []
IDS = itertools.count(max(GROUPS, default=1000) + 1)


def token(*parts):
    """Tokens are derived from the credentials, so they outlive a restart like real ones."""
    return hashlib.sha256(':'.join(parts).encode()).hexdigest()[:32]


APP_TOKENS = {token(a['appId'], a['appKey']): a for a in SEED['apps']}
ACCESS_TOKENS = {token(t, o['orgId'], o['orgAuthKey']) for t in APP_TOKENS for o in SEED['orgs']}


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        pass

    def reply(self, result, data=None, message='success'):
        body = json.dumps({'result': result, 'message': message, 'data': data}, ensure_ascii=False).encode('utf-8')
        self.send_response(200)
        self.send_header('Content-Type', 'application/json;charset=utf-8')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def ok(self, data):
        return self.reply(0, data)

    def fail(self, message):
        return self.reply(1, None, message)

    def route(self, method):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        length = int(self.headers.get('Content-Length') or 0)
        body = json.loads(self.rfile.read(length) or b'{}') if length else {}
        if url.path == '/app/getAppToken':
            if {'appId': q.get('appId'), 'appKey': q.get('appKey')} not in SEED['apps']:
                return self.fail('appId或appKey错误')
            return self.ok({'appToken': token(q['appId'], q['appKey'])})
        if url.path == '/app/getOrgAccessToken':
            if q.get('appToken') not in APP_TOKENS or {'orgId': q.get('orgId'), 'orgAuthKey': q.get('orgAuthKey')} not in SEED['orgs']:
                return self.fail('appToken或机构授权错误')
            return self.ok({'accessToken': token(q['appToken'], q['orgId'], q['orgAuthKey'])})
        if q.get('accessToken') not in ACCESS_TOKENS:
            return self.fail('accessToken无效')
        handler = {('POST', '/visitor/appointment/create'): self.appointment,
                   ('POST', '/ding/group/create'): self.group_create,
                   ('POST', '/ding/group/bindMember'): self.bind_member,
                   ('GET', '/ding/group/listTpMemberId'): self.list_members,
                   ('GET', '/ding/group/getIdsByDeviceId'): self.groups_of_device,
                   ('GET', '/ding/group/getIdsByTpDeptId'): self.groups_of_dept}.get((method, url.path))
        if handler is None:
            return self.fail('接口不存在: ' + url.path)
        return handler(q, body)

    def do_GET(self):
        self.route('GET')

    def do_POST(self):
        self.route('POST')

    def appointment(self, q, body):
        devices = body.get('permitDeviceIds') or []
        if not body.get('visitorName') or not devices:
            return self.fail('访客姓名与通行设备不能为空')
        if any(d not in SEED['devices'] for d in devices):
            return self.fail('设备不存在')
        start, end = body.get('startTime') or 0, body.get('endTime') or 0
        if start < time.time() * 1000 or end <= start:
            return self.fail('预约时间无效')
        booking = dict(body, appointmentId=str(next(IDS)))
        BOOKINGS.append(booking)
        return self.ok(booking)

    def group_create(self, q, body):
        devices = body.get('deviceIds') or []
        if not body.get('groupName') or any(d not in SEED['devices'] for d in devices):
            return self.fail('权限组名称为空或设备不存在')
        group_id = next(IDS)
        GROUPS[group_id] = {'groupId': group_id, 'groupName': body['groupName'], 'deviceIds': devices,
                            'dingDeptIds': [str(d) for d in body.get('dingDeptIds') or []],
                            'members': list(body.get('dingUserIds') or [])}
        return self.ok({'groupId': group_id})

    def bind_member(self, q, body):
        group = GROUPS.get(body.get('groupId'))
        if group is None:
            return self.fail('权限组不存在')
        group['members'] += [u for u in body.get('dingUserIds') or [] if u not in group['members']]
        return self.ok(True)

    def list_members(self, q, body):
        group = GROUPS.get(int(q.get('groupId') or 0))
        if group is None:
            return self.fail('权限组不存在')
        size, offset = int(q.get('size') or 200), int(q.get('offset') or 0)
        return self.ok({'list': group['members'][offset:offset + size], 'hasMore': offset + size < len(group['members'])})

    def groups_of_device(self, q, body):
        device = int(q.get('deviceId') or 0)
        return self.ok([g['groupId'] for g in GROUPS.values() if device in g['deviceIds']])

    def groups_of_dept(self, q, body):
        return self.ok([g['groupId'] for g in GROUPS.values() if q.get('dingDeptId') in g['dingDeptIds']])


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18083
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
