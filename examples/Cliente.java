// Exemplo: cliente do serviço Sysg (slg.condao). Publica SlgInterfaceImpl como mStarServer.setStart faz depois da
// verificação de licença, grava Config.cfg com um banco H2 e usa a interface como um programa cliente.
// Rodar de uma pasta de trabalho vazia (grava C:/ProgramData/Sysg/ e h2/ nela), depois de `mvn -B -q package -DskipTests`:
// java --add-exports java.desktop/sun.swing=ALL-UNNAMED -Djava.locale.providers=COMPAT,CLDR -cp "$P/target/classes:$P/target/lib/*" $P/examples/Cliente.java

import java.net.InetAddress;
import java.rmi.registry.LocateRegistry;

import slg.condao.RecordSet;
import slg.condao.SlgConexaoServ;
import slg.condao.SlgInterface;
import slg.condao.SlgInterfaceImpl;
import slg.condao.cfg.SlgCfg;
import slg.condao.cfg.cfgDado;

public class Cliente {

    public static void main(String[] args) throws Exception {
        String vSenha = "senhaServ";

        // Servidor: registro RMI na porta 1099 e SlgInterfaceImpl publicado (mStarServer.setStart)
        LocateRegistry.createRegistry(1099);
        LocateRegistry.getRegistry().rebind("SlgInterfaceImpl", new SlgInterfaceImpl());

        // Config.cfg: IP desta máquina, senha do servidor e o banco "sysg" em H2
        cfgDado vCfg = new cfgDado();
        vCfg.setIP(InetAddress.getLocalHost().getHostAddress());
        vCfg.setSenhaServ(vSenha);
        vCfg.next();
        vCfg.setNomeDB("sysg");
        vCfg.setURL("./h2/exemplo");
        vCfg.setTipoDB("H2");
        vCfg.setUsuarioDB("sa");
        vCfg.setSenhaDB("");
        new SlgCfg().salvaCfg(vCfg);

        try {
            cliente(vSenha);
        } catch (Exception Erro) {
            Erro.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }

    // Cliente: a interface do servidor no IP do Config.cfg; o banco vai como "nome,senha do servidor"
    static void cliente(String oSenha) throws Exception {
        SlgInterface vCon = new SlgConexaoServ().getConInterface(oSenha);
        String vDB = "sysg," + oSenha;
        System.out.println("ExecuteSql DROP: [" + vCon.ExecuteSql(vDB, "DROP TABLE IF EXISTS Produto") + "]");
        System.out.println("ExecuteSql CREATE: [" + vCon.ExecuteSql(vDB, "CREATE TABLE Produto (Id INT IDENTITY PRIMARY KEY, Nome VARCHAR(40), Preco DECIMAL(10,2))") + "]");
        System.out.println("ExecuteSql INSERT: [" + vCon.ExecuteSql(vDB, "INSERT INTO Produto (Nome, Preco) VALUES (?, ?)", "Caneta", 2.5) + "]");
        System.out.println("ExecuteSql INSERT: [" + vCon.ExecuteSql(vDB, "INSERT INTO Produto (Nome, Preco) VALUES (?, ?)", "Borracha", 1.25) + "]");
        System.out.println("addRow -> Id " + vCon.addRow(vDB, "INSERT INTO Produto (Nome, Preco) VALUES (?, ?)", "Produto,Id", "Caderno", 15.9));

        RecordSet vRs = vCon.getRst(vDB, "SELECT Id, Nome, Preco FROM Produto ORDER BY Id");
        System.out.println("getRst: " + vRs.getRowCount() + " linhas");
        while (vRs.next()) {
            System.out.println("  " + vRs.getString("Id") + " | " + vRs.getString("Nome") + " | " + vRs.getString("Preco"));
        }

        byte[] vArquivo = "Olá, servidor Sysg!".getBytes("UTF-8");
        System.out.println("upLoad: [" + vCon.upLoad(oSenha, "Arquivos/exemplo.txt", vArquivo) + "]");
        byte[] vLido = vCon.download(oSenha, "Arquivos/exemplo.txt");
        System.out.println("download: " + vLido.length + " bytes: " + new String(vLido, "UTF-8"));
    }
}
