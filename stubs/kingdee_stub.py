#!/usr/bin/env python3
"""Stand-in for the Kingdee ERP open API, for local runs and tests.

Answers only the calls KingDeeRequest makes, with state kept in memory: tokens are issued for the
apps of kingdee_seed.json and checked on every call; each record or bill posted to .../save is
stored under its path and given a numeric id (and a number where it has none), the ids counted up
from the start time in milliseconds so that none repeats after a restart, as none does in Kingdee;
.../update finds its record by id (by number when no id is sent) and refuses an unknown one; the
assistant-data, bank union-number and department lookups answer from the seed. Usage:
kingdee_stub.py [port] (default 18082).
"""
import hashlib
import itertools
import json
import os
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

SEED = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'kingdee_seed.json'), encoding='utf-8'))


def app_token(app):
    """The token of a seeded app: derived from its credentials, so it outlives a restart."""
    return hashlib.sha256((app['client_id'] + ':' + app['client_secret']).encode()).hexdigest()[:32]


TOKENS = {app_token(app) for app in SEED['apps']}
RECORDS = {}   # path prefix, e.g. /basedata/customer -> {id: record}
IDS = itertools.count(int(time.time() * 1000))


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        pass

    def reply(self, body):
        data = json.dumps(body, ensure_ascii=False).encode('utf-8')
        self.send_response(200)
        self.send_header('Content-Type', 'application/json;charset=utf-8')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def fail(self, message):
        return self.reply({'success': False, 'message': message})

    def do_POST(self):
        length = int(self.headers.get('Content-Length') or 0)
        body = json.loads(self.rfile.read(length) or b'{}') if length else {}
        if self.path == '/oauth2/token':
            app = {'client_id': body.get('client_id'), 'client_secret': body.get('client_secret')}
            if app not in SEED['apps']:
                return self.fail('应用凭证无效')
            return self.reply({'success': True, 'access_token': app_token(app)})
        if self.headers.get('access_token') not in TOKENS:
            return self.fail('access_token无效')
        if self.path == '/basedata/assistant/query':
            number = SEED['assistant'].get(body.get('group_number') or '', {}).get(body.get('name'))
            return self.found(number)
        if self.path == '/basedata/bebank/query':
            return self.found(SEED['bebanks'].get(body.get('name')))
        if self.path == '/basedata/dept/query':
            return self.found(SEED['depts'].get(body.get('name')))
        prefix, _, action = self.path.rpartition('/')
        rows = body.get('data')
        if not prefix or action not in ('save', 'update') or not isinstance(rows, list) or not rows:
            return self.fail('请求无效: ' + self.path)
        store = RECORDS.setdefault(prefix, {})
        return self.save(store, rows) if action == 'save' else self.update(store, rows)

    def found(self, number):
        return self.reply({'success': True, 'data': [{'number': number}] if number else []})

    def save(self, store, rows):
        result = []
        for row in rows:
            if not isinstance(row, dict):
                return self.fail('记录格式错误')
            record_id = str(next(IDS))
            number = row.get('number') or row.get('billno') or 'KD' + record_id
            store[record_id] = dict(row, id=record_id, number=number)
            result.append({'id': record_id, 'number': number})
        return self.reply({'success': True, 'data': result})

    def update(self, store, rows):
        result = []
        for row in rows:
            if row.get('id'):
                record = store.get(str(row['id']))
            else:
                record = next((r for r in store.values() if row.get('number') and r['number'] == row['number']), None)
            if record is None:
                return self.fail('记录不存在: ' + str(row.get('id') or row.get('number')))
            record.update({k: v for k, v in row.items() if k != 'id'})
            result.append({'id': record['id'], 'number': record['number']})
        return self.reply({'success': True, 'data': result})


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18082
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
