#!/usr/bin/env python3
"""Replacement for the app's web service (host media.example) and plain stand-in for its ad
service (host ads.example), on port 80 of this machine.

The web service does the real work on its own seed data: the app's shipped catalog
(src/main/sql/ic_karaoke.sql) plus newer.sql beside this file. Accounts live while it runs.
The ad service answers the one record of ad.json and serves the ad picture ad.png.

  python3 stubs/webservice.py              serve until stopped
  python3 stubs/webservice.py CMD ARGS...  serve while CMD runs, then stop with its exit code
"""
import json
import os
import sqlite3
import subprocess
import sys
import threading
from http.server import HTTPServer, BaseHTTPRequestHandler

HERE = os.path.dirname(os.path.abspath(__file__))
TABLES = {"Languages": "LanguageId", "KaraokeTypes": "KaraokeTypeId", "MusicTypes": "MusicTypeId",
          "Albums": "AlbumId", "Musicians": "MusicianId", "Singers": "SingerId", "Songs": "SongId"}

db = sqlite3.connect(":memory:", check_same_thread=False)
db.row_factory = sqlite3.Row
for seed in (os.path.join(HERE, "..", "src", "main", "sql", "ic_karaoke.sql"), os.path.join(HERE, "newer.sql")):
    with open(seed, encoding="utf-8") as f:
        db.executescript(f.read())
db.execute("CREATE TABLE Accounts (Email TEXT PRIMARY KEY, Phone TEXT, SongIdArr TEXT)")
lock = threading.Lock()


def newer(table, last_update, extra="", args=(), page=""):
    """Rows of table changed after last_update (all rows when it is null or empty)."""
    sql = "SELECT * FROM %s WHERE (? IS NULL OR ? = '' OR LastUpdate > ?)%s ORDER BY %s%s" % (
        table, extra, TABLES[table], page)
    return [{k: row[k] for k in row.keys() if k != "isLike"} for row in db.execute(sql, (last_update,) * 3 + args)]


def list_songs(req):
    extra, args = "", ()
    for key in ("MusicTypeId", "LanguageId", "KaraokeTypeId"):
        if req.get(key):
            extra += " AND %s = ?" % key
            args += (req[key],)
    if req.get("AlbumId"):
        extra += " AND ListAlbumId LIKE ?"
        args += ("%%,%d,%%" % req["AlbumId"],)
    size, index = req["PageSize"], req["PageIndex"]
    return newer("Songs", req.get("LastUpdate"), extra, args, " LIMIT %d OFFSET %d" % (size, size * index))


def song_content_search(req):
    text = "%" + req["SongContent"].lower() + "%"
    size, index = req["PageSize"], req["PageIndex"]
    rows = db.execute("SELECT DISTINCT Songs.SongId FROM Songs JOIN SongContents ON Songs.SongId = SongContents.SongId"
                      " WHERE Songs.KaraokeTypeId = ? AND Songs.StatusId = 1 AND (LOWER(SongContent) LIKE ?"
                      " OR LOWER(SongContentUnsigned) LIKE ?) ORDER BY Songs.SongId LIMIT ? OFFSET ?",
                      (req["KaraokeTypeId"], text, text, size, size * index))
    return [{"SongId": row["SongId"]} for row in rows]


def send_fav_songs(req):
    email, phone = req["CustomerName"], req["CustomerPass"]
    held = db.execute("SELECT Phone FROM Accounts WHERE Email = ?", (email,)).fetchone()
    if held and held["Phone"] != phone:
        return [{"send": "0"}]
    db.execute("INSERT OR REPLACE INTO Accounts VALUES (?, ?, ?)", (email, phone, req["SongIdArr"]))
    return [{"send": "1"}]


def get_fav_songs(req):
    row = db.execute("SELECT SongIdArr FROM Accounts WHERE Email = ? AND Phone = ?",
                     (req["CustomerName"], req["CustomerPass"])).fetchone()
    return [{"strArr": row["SongIdArr"] if row else "()"}]


METHODS = {
    "ListLanguages": lambda r: newer("Languages", r.get("LastUpdate")),
    "ListKaraokeTypes": lambda r: newer("KaraokeTypes", r.get("LastUpdate")),
    "ListMusicTypes": lambda r: newer("MusicTypes", r.get("LastUpdate")),
    "ListAlbums": lambda r: newer("Albums", r.get("LastUpdate")),
    "ListMusicians": lambda r: newer("Musicians", r.get("LastUpdate")),
    "ListSingers": lambda r: newer("Singers", r.get("LastUpdate")),
    "ListSongs": list_songs,
    "CheckLastUpdate": lambda r: [{r["TableName"]: len(newer(r["TableName"], r.get("LastUpdate")))}],
    "GetSong": lambda r: [{"SongContent": row["SongContent"]} for row in
                          db.execute("SELECT SongContent FROM SongContents WHERE SongId = ?", (r["SongId"],))],
    "SongContentSearch": song_content_search,
    "SendFavSongs": send_fav_songs,
    "GetFavSongs": get_fav_songs,
}


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body, kind="application/json"):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        """Karaoke service: one JSON object in; a JSON string holding the JSON array out, "" for none."""
        method = self.path.strip("/").split("/")[-1]
        if not self.path.startswith("/ws/karaoke.svc/") or method not in METHODS:
            return self.answer(404, b"")
        req = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        try:
            with lock:
                rows = METHODS[method](req)
                db.commit()
        except (KeyError, TypeError, ValueError, sqlite3.Error):
            return self.answer(400, b"")
        self.answer(200, json.dumps(json.dumps(rows, ensure_ascii=False) if rows else "").encode("utf-8"))

    def do_GET(self):
        """Ad service: the ad record for any device and date, and the ad picture."""
        if self.path.startswith("/jsonservice/UtilService.svc/Ads_GetInfo/"):
            with open(os.path.join(HERE, "ad.json"), encoding="utf-8") as f:
                record = f.read()
            return self.answer(200, json.dumps({"Ads_GetInfoResult": record}).encode("utf-8"))
        if self.path == "/ad.png":
            with open(os.path.join(HERE, "ad.png"), "rb") as f:
                return self.answer(200, f.read(), "image/png")
        self.answer(404, b"")

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    server = HTTPServer(("127.0.0.1", 80), Handler)
    if len(sys.argv) == 1:
        server.serve_forever()
    threading.Thread(target=server.serve_forever, daemon=True).start()
    code = subprocess.call(sys.argv[1:])
    server.shutdown()
    sys.exit(code)
