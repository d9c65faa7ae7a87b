#!/usr/bin/env python3
"""Stand-in for the game server (not rebuilt here): answers the SDK's requests in the ret/msg/data
form on 127.0.0.1. Start: python3 stubs/server/server.py 8080, then run the app with
-Dzk.server.url=http://127.0.0.1:8080."""
import hashlib, itertools, json, sys, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

orders = itertools.count(1)


def md5(text):
    return hashlib.md5(text.encode()).hexdigest()


def login(body):
    if not body.get("open_id"):
        return None, "open_id is missing"
    return {"authorize_code": "ac_" + md5(str(body["open_id"]))[:16]}, None


def audit(body):
    if "sell_price" not in body:
        return None, "sell_price is missing"
    return {"real_price": body["sell_price"]}, None


def create(body):
    order = body.get("order")
    if not body.get("access_token") or not order:
        return None, "access_token and order are required"
    number = "ZK%d%04d" % (time.time(), next(orders))
    return {"zk_orderno": number, "signature": md5(number + str(order.get("total_charge")))}, None


ROUTES = {
    "/api/v1/app/activate": lambda body: ({}, None),
    "/api/v1/oauth/login": login,
    "/api/v1/order/audit/check": audit,
    "/api/v1/order/create": create,
    "/api/v1/role/login": lambda body: ({}, None),
    "/api/v1/role/levelup": lambda body: ({}, None),
}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        route = ROUTES.get(self.path)
        if route is None:
            self.send_error(404)
            return
        try:
            data, error = route(json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0)))))
        except ValueError:
            data, error = None, "bad request"
        answer = {"ret": 1, "msg": "ok", "data": data} if error is None else {"ret": 0, "msg": error}
        payload = json.dumps(answer, ensure_ascii=False).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
