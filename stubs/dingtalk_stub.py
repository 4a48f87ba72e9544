#!/usr/bin/env python3
"""Stand-in for DingTalk's open API (api.dingtalk.com and oapi.dingtalk.com), for local runs and tests.

Answers only the calls the project makes, with state kept in memory: access tokens, approval
instances, interactive cards. Users, departments, apps and form schemas come from
dingtalk_seed.json beside this file. Usage: dingtalk_stub.py [port] (default 18081).
"""
import hashlib
import json
import os
import secrets
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

SEED = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'dingtalk_seed.json'), encoding='utf-8'))


def app_token(app):
    """The token of a seeded app: derived from its credentials, so it outlives a restart like a real one."""
    return hashlib.sha256((app['appKey'] + ':' + app['appSecret']).encode()).hexdigest()[:32]


TOKENS = {app_token(app) for app in SEED['apps']}
INSTANCES = {}   # instanceId -> {processCode, createTime, formComponentValues}
CARDS = {}       # outTrackId -> card request


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        pass

    def reply(self, status, body):
        data = json.dumps(body, ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', 'application/json;charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def body(self):
        length = int(self.headers.get('Content-Length') or 0)
        return json.loads(self.rfile.read(length) or b'{}') if length else {}

    def handle_any(self, method):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        body = self.body() if method in ('POST', 'PUT') else {}
        if (method, url.path) == ('POST', '/v1.0/oauth2/accessToken'):
            return self.access_token(body)
        if url.path.startswith('/topapi/'):
            if query.get('access_token') not in TOKENS:
                return self.reply(200, {'errcode': 40014, 'errmsg': '不合法的access_token'})
        elif self.headers.get('x-acs-dingtalk-access-token') not in TOKENS:
            return self.reply(401, {'code': 'InvalidAuthentication', 'message': '不合法的access_token'})
        route = ROUTES.get((method, url.path))
        if route is None:
            return self.reply(404, {'code': 'NotFound', 'message': '接口不存在: ' + url.path})
        return route(self, query, body)

    def do_GET(self):
        self.handle_any('GET')

    def do_POST(self):
        self.handle_any('POST')

    def do_PUT(self):
        self.handle_any('PUT')

    def access_token(self, body):
        app = {'appKey': body.get('appKey'), 'appSecret': body.get('appSecret')}
        if app not in SEED['apps']:
            return self.reply(400, {'code': 'invalidClientIdOrSecret', 'message': '无效的appKey或appSecret'})
        return self.reply(200, {'accessToken': app_token(app), 'expireIn': 7200})

    def start_instance(self, query, body):
        if not body.get('processCode'):
            return self.reply(400, {'code': 'MissingprocessCode', 'message': 'processCode is mandatory'})
        values = []
        for item in body.get('formComponentValues') or []:
            value = {'name': item.get('name'), 'value': item.get('value'), 'componentType': item.get('componentType') or 'TextField'}
            if 'extValue' in item:
                value['extValue'] = item['extValue']
            values.append(value)
        instance_id = secrets.token_hex(12)
        INSTANCES[instance_id] = {'processCode': body['processCode'], 'createTime': int(time.time() * 1000),
                                  'originatorUserId': body.get('originatorUserId'), 'deptId': body.get('deptId'),
                                  'formComponentValues': values}
        return self.reply(200, {'instanceId': instance_id})

    def get_instance(self, query, body):
        instance = INSTANCES.get(query.get('processInstanceId'))
        if instance is None:
            return self.reply(400, {'success': False, 'code': 'processInstanceIdError', 'message': '审批实例不存在'})
        return self.reply(200, {'success': True, 'result': {'processCode': instance['processCode'],
                                                            'originatorUserId': instance['originatorUserId'],
                                                            'originatorDeptId': instance['deptId'],
                                                            'formComponentValues': instance['formComponentValues']}})

    def instance_ids(self, query, body):
        start, end = int(body.get('startTime') or 0), int(body.get('endTime') or 0)
        size = int(body.get('maxResults') or 20)
        offset = int(body.get('nextToken') or 0)
        ids = [iid for iid, inst in INSTANCES.items()
               if inst['processCode'] == body.get('processCode') and start <= inst['createTime'] <= end]
        result = {'list': ids[offset:offset + size]}
        if offset + size < len(ids):
            result['nextToken'] = str(offset + size)
        return self.reply(200, {'success': True, 'result': result})

    def form_schema(self, query, body):
        items = SEED['forms'].get(query.get('processCode'))
        if items is None:
            return self.reply(400, {'code': 'processCodeError', 'message': '审批模板不存在'})
        return self.reply(200, {'success': True, 'result': {'schemaContent': {'items': items}}})

    def users_search(self, query, body):
        word = (body.get('queryWord') or '').strip()
        if not word:
            return self.reply(400, {'code': 'MissingqueryWord', 'message': 'queryWord is mandatory for this action.'})
        found = [u['userid'] for u in SEED['users'] if word in u['name']]
        offset, size = int(body.get('offset') or 0), int(body.get('size') or 10)
        return self.reply(200, {'hasMore': offset + size < len(found), 'totalCount': len(found), 'list': found[offset:offset + size]})

    def user_get(self, query, body):
        user = next((u for u in SEED['users'] if u['userid'] == str(body.get('userid'))), None)
        if user is None:
            return self.reply(200, {'errcode': 60121, 'errmsg': '找不到该用户'})
        return self.reply(200, {'errcode': 0, 'errmsg': 'ok', 'result': user})

    def department_get(self, query, body):
        dept = next((d for d in SEED['departments'] if str(d['dept_id']) == str(body.get('dept_id'))), None)
        if dept is None:
            return self.reply(200, {'errcode': 60003, 'errmsg': '部门不存在'})
        return self.reply(200, {'errcode': 0, 'errmsg': 'ok', 'result': dept})

    def deliver_card(self, query, body):
        out_track_id = str(body.get('outTrackId') or '')
        if not out_track_id or not body.get('cardData'):
            return self.reply(400, {'code': 'MissingParameter', 'message': 'outTrackId and cardData are mandatory'})
        CARDS[out_track_id] = body
        return self.reply(200, {'success': True, 'result': {'outTrackId': out_track_id, 'deliverResults': [{'success': True}]}})

    def update_card(self, query, body):
        card = CARDS.get(str(body.get('outTrackId')))
        if card is None:
            return self.reply(400, {'code': 'cardNotExist', 'message': '卡片不存在'})
        params = card['cardData'].setdefault('cardParamMap', {})
        params.update((body.get('cardData') or {}).get('cardParamMap') or {})
        if body.get('privateData') is not None:
            card['privateData'] = body['privateData']
        return self.reply(200, {'success': True, 'result': True})


ROUTES = {
    ('POST', '/v1.0/workflow/processInstances'): Handler.start_instance,
    ('GET', '/v1.0/workflow/processInstances'): Handler.get_instance,
    ('POST', '/v1.0/workflow/processes/instanceIds/query'): Handler.instance_ids,
    ('GET', '/v1.0/workflow/forms/schemas/processCodes'): Handler.form_schema,
    ('POST', '/v1.0/contact/users/search'): Handler.users_search,
    ('POST', '/topapi/v2/user/get'): Handler.user_get,
    ('POST', '/topapi/v2/department/get'): Handler.department_get,
    ('POST', '/v1.0/card/instances/createAndDeliver'): Handler.deliver_card,
    ('PUT', '/v1.0/card/instances'): Handler.update_card,
}

if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18081
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
