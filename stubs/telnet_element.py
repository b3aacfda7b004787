#!/usr/bin/env python3
"""Stand-in for a network element's telnet command line (a device that can't be had here).

Usage: telnet_element.py PORT USER PASSWORD. Listens on loopback, asks for login and password
(NOT ACCEPTED and asks again on a wrong pair), then answers each command line until 'exit'.
"""
import socketserver
import sys

PORT, USER, PASSWORD = int(sys.argv[1]), sys.argv[2], sys.argv[3]


class Element(socketserver.StreamRequestHandler):
    def ask(self, prompt):
        self.wfile.write(prompt.encode())
        line = self.rfile.readline()
        if not line:
            raise EOFError
        return line.decode(errors="replace").strip()

    def handle(self):
        try:
            while (self.ask("login: "), self.ask("password: ")) != (USER, PASSWORD):
                self.wfile.write(b"NOT ACCEPTED\r\n")
            command = self.ask("NE> ")
            while command != "exit":
                self.wfile.write(("EXECUTED " + command.upper() + "\r\n").encode())
                command = self.ask("NE> ")
        except (EOFError, ConnectionError):
            pass


socketserver.ThreadingTCPServer.allow_reuse_address = True
socketserver.ThreadingTCPServer.daemon_threads = True
socketserver.ThreadingTCPServer(("127.0.0.1", PORT), Element).serve_forever()
