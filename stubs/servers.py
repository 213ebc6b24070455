#!/usr/bin/env python3
"""Stand-in for the outside servers the app calls, for tests and tries on this machine: the portal
(master.php, registration.php, search.php) and Google's geocoding and Places nearby search. Not the
real services: it answers from the data files in stubs/data. http on 127.0.0.1:80, and https on
127.0.0.1:443 with the certificate and key in the PEM file given as its argument."""
import json
import math
import ssl
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qsl, urlparse

DATA = Path(__file__).parent / "data"
countries = json.loads((DATA / "master.json").read_text())
places = json.loads((DATA / "places.json").read_text())
registrations = json.loads((DATA / "registrations.json").read_text())
GEOCODE_RANGE = 2000  # metres: farther than this from every place, an address is not known


def distance(lat1, lng1, lat2, lng2):
    """Great-circle distance in metres."""
    p1, p2, dl = math.radians(lat1), math.radians(lat2), math.radians(lng2 - lng1)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 2 * 6371000 * math.asin(math.sqrt(a))


def nearest(location, radius, kind=None):
    lat, lng = (float(x) for x in location.split(","))
    found = [(distance(lat, lng, p["lat"], p["lng"]), p) for p in places if kind in (None, p["type"])]
    return [p for d, p in sorted(found, key=lambda f: f[0]) if d <= radius]


def answer(results):
    return {"results": results, "status": "OK" if results else "ZERO_RESULTS"}


def listing(key, items):
    return {key + "list": [{"DisplayName": i["name"], key + "ID": str(i["id"])} for i in items]}


def children(parents, mid, key):
    return next((p.get(key, []) for p in parents if str(p["id"]) == mid), [])


def master(q):
    mtype, mid = q["mtype"], q.get("mid")
    if mtype == "co":
        return listing("country", countries)
    if mtype == "s":
        return listing("state", children(countries, mid, "states"))
    if mtype == "ci":
        return listing("city", children([s for c in countries for s in c["states"]], mid, "cities"))
    raise KeyError(mtype)


def registration(q):
    registrations.append(q)
    return {"message": "Your Registration Successfully Completed"}


def search(q):
    key = q.get("skey")
    return {"providers": [r for r in registrations if key == "h" or r.get("emailid") == key]}


def geocode(q):
    return answer([{"formatted_address": p["vicinity"]} for p in nearest(q["latlng"], GEOCODE_RANGE)[:1]])


def nearbysearch(q):
    return answer([{"name": p["name"], "vicinity": p["vicinity"],
                    "geometry": {"location": {"lat": p["lat"], "lng": p["lng"]}}}
                   for p in nearest(q["location"], float(q["radius"]), q["types"])])


ROUTES = {
    "/Venkateshwara/master.php": master,
    "/Venkateshwara/registration.php": registration,
    "/Venkateshwara/search.php": search,
    "/maps/api/geocode/json": geocode,
    "/maps/api/place/nearbysearch/json": nearbysearch,
}
lock = threading.Lock()


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        route = ROUTES.get(url.path)
        if route is None:
            self.send_error(404)
            return
        try:
            with lock:
                body = json.dumps(route(dict(parse_qsl(url.query)))).encode()
        except (KeyError, ValueError) as e:
            self.send_error(400, str(e))
            return
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def serve(port, context=None):
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    if context:
        server.socket = context.wrap_socket(server.socket, server_side=True)
    threading.Thread(target=server.serve_forever, daemon=True).start()


if __name__ == "__main__":
    tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    tls.load_cert_chain(sys.argv[1])
    serve(80)
    serve(443, tls)
    threading.Event().wait()
