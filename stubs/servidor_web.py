#!/usr/bin/env python3
# Substituto do servidor web do fabricante (sysg.com.br, distribuidor.example, servidor.example) para
# weldelin.instalHttp / weldelin.Conexao: a JVM chega aqui pelo proxy (-Dhttp.proxyHost=127.0.0.1
# -Dhttp.proxyPort=N). Serve a pasta dada; toda resposta sai dela (Dado.cfg, arquivos, banco SQLite).
# Uso: python3 servidor_web.py <pasta> [porta]   (porta 0 = livre; imprime "porta N")
import csv, os, sqlite3, sys, urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PASTA = os.path.abspath(sys.argv[1])


def cod(texto):  # weldelin.instalHttp.codDadoStart
    hexa, num, grupos = "", "", 0
    for i, c in enumerate(reversed(texto.strip())):
        if i % 2 == 0:
            num = str(len(str(ord(c)))) + str(ord(c))
        else:
            h = "%x" % int(num + str(ord(c)))
            hexa, num, grupos = hexa + h + str(len(h)), "", grupos + 1
    if num:
        h = "%x" % int(num)
        hexa, grupos = hexa + h + str(len(h)), grupos + 1
    return "%02d" % grupos + hexa


def decod(texto):  # weldelin.instalHttp.decodDadoStart
    saida, fim = "", len(texto)
    for _ in range(int(texto[:2])):
        n = int(texto[fim - 1])
        num = str(int(texto[fim - 1 - n:fim - 1], 16))
        ps = int(num[0])
        if num[1 + ps:]:
            saida += chr(int(num[1 + ps:]))
        saida += chr(int(num[1:ps + 1]))
        fim -= n + 1
    return saida


RAIZ = "/" + cod("sysg")


def local(caminho):  # "/<cod(sysg)>/Pasta/@sub/arq" -> arquivo da pasta servida ("@sub" = sub-pasta "sub")
    if not caminho.startswith(RAIZ + "/"):
        return None
    partes = [p[1:] if p.startswith("@") else p for p in caminho[len(RAIZ):].split("/") if p]
    if ".." in partes:
        return None
    return os.path.join(PASTA, *partes)


def lista(pasta):  # Filefolder.php: nome&mtime&tamanho;...  (sub-pastas como @nome)
    itens = []
    for nome in sorted(os.listdir(pasta)):
        st = os.stat(os.path.join(pasta, nome))
        marca = "@" if os.path.isdir(os.path.join(pasta, nome)) else ""
        itens.append("%s%s&%d&%d" % (marca, nome, int(st.st_mtime), st.st_size))
    return ";".join(itens) + "\n"


def sql(campos):  # executar.php: roda SQL no SQLite <nome.db>.db da pasta, ? = valores de DADO
    valores = next(csv.reader([campos.get("DADO", "")], quotechar="'", skipinitialspace=True), [])
    banco = decod(campos["DB"]) if campos.get("DB") else "sysg"
    con = sqlite3.connect(os.path.join(PASTA, banco + ".db"))
    try:
        cur = con.execute(campos.get("SQL", ""), valores)
        if cur.description is None:
            con.commit()
            return campos["SQL"]
        linhas = [",".join(d[0] for d in cur.description)]
        linhas += [",".join("" if v is None else str(v) for v in r) for r in cur.fetchall()]
        return ";".join(linhas)
    except Exception as erro:
        return "Erro: %s" % erro
    finally:
        con.close()


class Tratador(BaseHTTPRequestHandler):
    def responde(self, codigo, corpo):
        self.send_response(codigo)
        self.send_header("Content-Length", str(len(corpo)))
        self.end_headers()
        self.wfile.write(corpo)

    def do_GET(self):
        caminho = urllib.parse.urlsplit(self.path).path
        if caminho == RAIZ + "/Slg/" + cod("Dado.cfg"):
            caminho = RAIZ + "/Dado.cfg"
        arquivo = local(caminho)
        if arquivo and os.path.isfile(arquivo):
            with open(arquivo, "rb") as f:
                return self.responde(200, f.read())
        self.responde(404, b"")

    def do_POST(self):
        corpo = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        campos = dict(c.split("=", 1) if "=" in c else (c, "") for c in corpo.split("&"))
        script = urllib.parse.urlsplit(self.path).path.rsplit("/", 1)[-1]
        if script == "Filefolder.php":
            pasta = local(campos.get("DIR", ""))
            if not pasta or not os.path.isdir(pasta):
                return self.responde(404, b"")
            texto = lista(pasta)
        elif script == "execfunc.php":  # servidor de licenças: sempre recusa
            texto = "Registro recusado" if campos.get("FUNCAO") == "RegistraUnistal" else "Id,DtValidade,DtUso"
        elif script == "executar.php":
            texto = sql(campos)
        else:
            return self.responde(404, b"")
        self.responde(200, texto.encode("utf-8"))


servidor = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[2]) if len(sys.argv) > 2 else 8080), Tratador)
print("porta %d" % servidor.server_address[1], flush=True)
servidor.serve_forever()
