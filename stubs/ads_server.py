"""Stand-in for the cross-promotion ads server, on loopback port 8089: serves ads.json; counts and prints each /click."""
import http.server, pathlib

clicks = 0


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        global clicks
        body = b''
        if self.path.startswith('/click'):
            clicks += 1
            print('click', clicks, self.path, flush=True)
        else:
            body = pathlib.Path(__file__).with_name('ads.json').read_bytes()
        self.send_response(200)
        self.end_headers()
        self.wfile.write(body)


server = http.server.HTTPServer(('127.0.0.1', 8089), Handler)
print('ads server on', server.server_address, flush=True)
server.serve_forever()
