#!/usr/bin/env python3
"""STAND-IN for the app's backend (the real one cannot be had here): a small server on loopback.

It serves the paths of PharmaGardeApi and PharmaGardeAdminApi, and the IP lookup that detectCity reads,
computing each answer from stubs/seed.json; what an admin saves or announces changes what the data and
announcements calls answer afterwards (kept in memory while it runs). Who is admin is decided by the
Bearer token: only tokens listed in admin_tokens are.

    python3 stubs/server.py PORT        (listens on 127.0.0.1:PORT)
"""
import json
import os
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

SEED = os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json")
API = "/wp-json/pharmagarde/v1/"

with open(SEED, encoding="utf-8") as f:
    state = json.load(f)
lock = threading.Lock()


def city_data(city_id):
    city = state["cities"].get(city_id)
    if city is None:
        return {"success": False, "message": "المدينة المطلوبة غير معروفة."}
    return {"success": True, "data": dict(city, city=city_id)}


def is_admin(authorization):
    token = (authorization or "").removeprefix("Bearer ").strip()
    return bool(token) and token in state["admin_tokens"]


def save_duty(body):
    city = state["cities"].get(body.get("city"))
    if city is None or city.get("duty_type") != "manual":
        return {"success": False, "message": "المدينة المطلوبة غير مدعومة."}
    if not isinstance(body.get("nightPharmacy"), dict):
        return {"success": False, "message": "صيدلية الليل مطلوبة."}
    city["duty"] = {
        "dayPharmacies": body.get("dayPharmacies") or [],
        "nightPharmacy": body["nightPharmacy"],
        "lastUpdated": int(time.time() * 1000),
    }
    return {"success": True, "message": "تم حفظ الحراسة."}


def add_announcement(body):
    title, message = (body.get("title") or "").strip(), (body.get("message") or "").strip()
    if not title and not message:
        return {"success": False, "message": "التنبيه فارغ."}
    items = state["announcements"]
    timestamp = max([int(time.time() * 1000)] + [a["timestamp"] + 1 for a in items])
    items.append({"id": "an%d" % (len(items) + 1), "title": title, "message": message, "timestamp": timestamp})
    return {"success": True, "message": "تم إرسال التنبيه."}


class Handler(BaseHTTPRequestHandler):
    def answer(self, payload, code=200):
        data = json.dumps(payload, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        with lock:
            if url.path == API + "data":
                return self.answer(city_data(query.get("city", [""])[0]))
            if url.path == "/downloads/app-update.json":
                return self.answer(state["app_update"])
            if url.path == API + "announcements":
                after = int(query.get("after", ["0"])[0] or 0)
                newer = [a for a in state["announcements"] if a["timestamp"] > after]
                return self.answer({"success": True, "announcements": newer})
            if url.path == API + "admin/status":
                admin = is_admin(self.headers.get("Authorization"))
                return self.answer({"success": True, "is_admin": admin})
            if url.path == "/json/":
                city = state["address_cities"].get(self.client_address[0])
                return self.answer({"city": city} if city else {"error": True, "reason": "unknown address"})
        self.answer({"success": False, "message": "not found"}, 404)

    def do_POST(self):
        url = urlparse(self.path)
        length = int(self.headers.get("Content-Length") or 0)
        try:
            body = json.loads(self.rfile.read(length) or b"{}")
        except ValueError:
            return self.answer({"success": False, "message": "bad request"}, 400)
        actions = {API + "admin/duty": save_duty, API + "admin/announcement": add_announcement}
        if url.path not in actions:
            return self.answer({"success": False, "message": "not found"}, 404)
        with lock:
            if not is_admin(self.headers.get("Authorization")):
                return self.answer({"success": False, "message": "هذا الحساب ليس حساب مدير."})
            self.answer(actions[url.path](body))

    def log_message(self, fmt, *args):
        sys.stderr.write("stub-server: %s\n" % (fmt % args))


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
