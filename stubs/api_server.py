"""Stand-in for the app's API server, which can't be had here: the one call that the app makes,
PUT /users/<id>, keeps the user that it is sent under its id and answers with that user.
Listens on localhost:8765, where the app's api_base_url setting points."""
import json
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

users = {}


class Handler(BaseHTTPRequestHandler):
    def do_PUT(self):
        path = self.path.strip('/').split('/')
        if len(path) != 2 or path[0] != 'users':
            return self.send_error(404)
        user = users.setdefault(path[1], {})
        user.update(json.loads(self.rfile.read(int(self.headers['Content-Length']))))
        body = json.dumps(user).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


ThreadingHTTPServer(('localhost', 8765), Handler).serve_forever()
