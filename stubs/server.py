# Stand-in server for the news service and the water-quality monitoring service, which can't be reached here.
# Start: python3 stubs/server.py PORT NEWS_FILE WATER_FILE   (listens on 127.0.0.1; answers only from the two files)
#   GET  /jisuapi/get?channel=&num=&start=   -> {"result":{"result":{"list":[...]}}}  (NEWS_FILE: {"channel":[news,...]})
#   POST /GJZ/Ajax/Publish.ashx  action=getRealDatas&PageSize=&PageIndex=  -> {"tbody":[[14 cells],...]}  (WATER_FILE: {"tbody":[...]})
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit


def load(path):
    with open(path, encoding="utf-8") as f:
        return json.load(f)


def number(params, name, default):
    try:
        return max(int(params.get(name, [default])[0]), 0)
    except ValueError:
        return default


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, obj):
        body = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path != "/jisuapi/get":
            return self.reply(404, {"error": "not found"})
        q = parse_qs(url.query)
        channel = q.get("channel", [""])[0]
        start, num = number(q, "start", 0), number(q, "num", 10)
        items = load(NEWS_FILE).get(channel, [])[start:start + num]
        self.reply(200, {"result": {"result": {"list": items}}})

    def do_POST(self):
        url = urlsplit(self.path)
        length = int(self.headers.get("Content-Length") or 0)
        form = parse_qs(url.query)
        form.update(parse_qs(self.rfile.read(length).decode("utf-8")))
        if url.path != "/GJZ/Ajax/Publish.ashx":
            return self.reply(404, {"error": "not found"})
        if form.get("action", [""])[0] != "getRealDatas":
            return self.reply(400, {"error": "unknown action"})
        size, index = number(form, "PageSize", 10), max(number(form, "PageIndex", 1), 1)
        rows = load(WATER_FILE)["tbody"]
        self.reply(200, {"tbody": rows[(index - 1) * size:index * size]})


if __name__ == "__main__":
    if len(sys.argv) != 4:
        sys.exit("usage: python3 stubs/server.py PORT NEWS_FILE WATER_FILE")
    PORT, NEWS_FILE, WATER_FILE = int(sys.argv[1]), sys.argv[2], sys.argv[3]
    load(NEWS_FILE), load(WATER_FILE)  # fail at start on a bad file
    print("stand-in server on http://127.0.0.1:%d" % PORT, flush=True)
    ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
