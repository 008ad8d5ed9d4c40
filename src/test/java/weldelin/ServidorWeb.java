package weldelin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Test helper: copies the sample folder stubs/exemplo to a scratch folder (under the working folder, target/work),
 * starts the stand-in for the maker's web server (stubs/servidor_web.py) on it as a process on a free loopback port
 * and points this JVM's HTTP proxy at it; close() stops it and clears the proxy setting.
 */
public final class ServidorWeb implements AutoCloseable {

    /**
     * Uses the basedir property when it is set, and otherwise the folder two levels up.
     */
    public static final Path RAIZ = Paths.get(System.getProperty("basedir", "../..")).toAbsolutePath();
    public final Path pasta;
    public final int porta;
    private final Process vProc;

    /** oNome: scratch folder (emptied), served from oNome/srv; oFtp: ftp.server written in Dado.cfg. */
    public ServidorWeb(String oNome, String oFtp) throws Exception {
        pasta = Paths.get(oNome, "srv").toAbsolutePath();
        if (Files.exists(pasta.getParent())) {
            try (Stream<Path> vLista = Files.walk(pasta.getParent())) {
                // Reverse order deletes children before their folders; File.delete fails on a
                // non-empty folder, and its results are ignored here.
                vLista.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        // Only the parent is created: walk yields the sample root first, and copying it creates
        // pasta itself.
        Files.createDirectories(pasta.getParent());
        Path vExemplo = RAIZ.resolve("stubs/exemplo");
        try (Stream<Path> vLista = Files.walk(vExemplo)) {
            for (Path vArq : (Iterable<Path>) vLista::iterator) {
                Files.copy(vArq, pasta.resolve(vExemplo.relativize(vArq).toString()));
            }
        }
        Path vCfg = pasta.resolve("Dado.cfg");
        // Only the ftp.server line is rewritten, with oFtp encoded; every other value stays as in
        // the sample.
        Files.writeString(vCfg, Files.readString(vCfg).replaceAll("ftp.server=.*", "ftp.server=" + new instalHttp().codDadoStart(oFtp)));
        // Port "0" lets the server pick a free port. Its stderr goes to servidor_web.log beside
        // pasta.
        vProc = new ProcessBuilder("python3", RAIZ.resolve("stubs/servidor_web.py").toString(), pasta.toString(), "0")
                .redirectError(pasta.resolveSibling("servidor_web.log").toFile()).start();
        // Blocks until the server prints a line whose second word is the port. If the process ends
        // first, readLine returns null and the constructor fails.
        porta = Integer.parseInt(new BufferedReader(new InputStreamReader(vProc.getInputStream())).readLine().split(" ")[1]);
        // These proxy properties are JVM-wide: every HTTP request of this JVM goes through this
        // server until close, so tests using it must not overlap.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + porta);
    }

    /** The (encoded) value of oItem in the served Dado.cfg. */
    public String cfg(String oItem) throws Exception {
        for (String vLinha : Files.readAllLines(pasta.resolve("Dado.cfg"))) {
            if (vLinha.startsWith(oItem + "=")) {
                // The limit of 2 keeps any "=" inside the value.
                return vLinha.split("=", 2)[1];
            }
        }
        return null;
    }

    /** instalHttp toward oHost as the launcher / RegistraServer build it from Dado.cfg. */
    public instalHttp instal(String oHost, String oPasta) throws Exception {
        return new instalHttp(oHost, "sysg", cfg("pasta.exec"), cfg(oPasta), cfg("nome.db"), cfg("usuario"), cfg("senha"));
    }

    @Override
    public void close() throws Exception {
        vProc.destroy();
        vProc.waitFor();
        // Cleared only after the process has stopped.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
