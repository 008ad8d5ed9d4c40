package slg;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import slg.condao.SlgConexao;
import slg.condao.SlgInterfaceImpl;
import slg.condao.cfg.SlgCfg;
import slg.condao.cfg.cfgDado;

/**
 * Para os testes: começa o serviço depois da verificação de licença, como mStarServer.setStart faz
 * (registro RMI na porta 1099 e SlgInterfaceImpl publicado), com um Config.cfg gravado por SlgCfg.
 */
public final class Servico {

    public static final String SENHA = "senhaServ";
    private static Registry vRegistry;

    private Servico() {
    }

    /** Cria o registro 1099 e publica SlgInterfaceImpl uma vez por JVM. */
    public static synchronized Registry iniciar() throws Exception {
        if (vRegistry == null) {
            // createRegistry fails if port 1099 is already taken, hence only once per JVM.
            // getRegistry gives a stub for the default port 1099 on this host.
            LocateRegistry.createRegistry(1099);
            vRegistry = LocateRegistry.getRegistry();
            vRegistry.rebind("SlgInterfaceImpl", new SlgInterfaceImpl());
        }
        return vRegistry;
    }

    /**
     * Grava Config.cfg com o IP desta máquina, a senha SENHA e os bancos informados,
     * cada um {nome, url, tipo, usuario, senha}; fecha as conexões guardadas.
     */
    public static void config(String[]... oBancos) throws Exception {
        // cfgDado stores this machine's own address as "localhost".
        config(InetAddress.getLocalHost().getHostAddress(), oBancos);
    }

    public static void config(String oIP, String[]... oBancos) throws Exception {
        cfgDado vCfg = new cfgDado();
        vCfg.setIP(oIP);
        vCfg.setSenhaServ(SENHA);
        for (String[] vBanco : oBancos) {
            // Each database takes the next slot; cfgDado holds ten.
            vCfg.next();
            vCfg.setNomeDB(vBanco[0]);
            vCfg.setURL(vBanco[1]);
            vCfg.setTipoDB(vBanco[2]);
            vCfg.setUsuarioDB(vBanco[3]);
            vCfg.setSenhaDB(vBanco[4]);
        }
        // Stored connections are closed so the next use connects with the new Config.cfg.
        new SlgConexao().Desconectar();
        new SlgCfg().salvaCfg(vCfg);
    }

    /** Banco H2 novo (apagado antes) com as tabelas de Tabelas.sql; devolve {nome, url, "H2", "sa", ""}. */
    public static String[] h2(String oNome) throws Exception {
        // Stored without "jdbc:h2:"; the file is h2/<oNome>.mv.db.
        String vUrl = "./h2/" + oNome;
        // The open connection is closed first, so H2 lets go of the file and the delete below can
        // remove it.
        new SlgConexao().Desconectar();
        Files.deleteIfExists(Paths.get("h2/" + oNome + ".mv.db"));
        // MSSQLServer mode takes SQL Server syntax. DATABASE_TO_UPPER=FALSE keeps identifier case
        // as written.
        try (Connection vCon = DriverManager.getConnection("jdbc:h2:" + vUrl + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE", "sa", "");
                Statement vStm = vCon.createStatement()) {
            String vSql = new String(Servico.class.getResourceAsStream("/slg/condao/Tabelas.sql").readAllBytes(), "UTF-8");
            vStm.execute(vSql);
        }
        return new String[]{oNome, vUrl, "H2", "sa", ""};
    }
}
