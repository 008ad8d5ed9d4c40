package slg.condao;

import com.microsoft.sqlserver.jdbc.SQLServerDataSource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.h2.expression.FunctionUser;

import slg.condao.cfg.SlgCfg;
import slg.condao.cfg.cfgDado;

/**
 * Esta classe serve para obter uma conexão, que pode ser com SqlServer, MsAccess, MySql, H2, PostgreSql.
 * Para a requisicão de uma conexão é necessário utilizar o método getCon.
 * 
 */
public class SlgConexao {
    /**
     * Per-instance slot that the Conectar methods fill. getCon copies it out and clears it before
     * returning.
     */
    private Connection vCon = null;
    /**
     * Static, so every SlgConexao instance gets the same open connection for "slgNFe" until
     * someone closes it.
     */
    private static Connection vConSlgNfe = null;
    /**
     * Static cache for the "sysg" base, shared by all instances in the same way.
     */
    private static Connection vConSlg = null;
    private SlgLogErro vErro = new SlgLogErro();
    private cfgDado vCfgDado = new cfgDado();

    /**
     * Este método serve para obter uma conexão.
     * @param oDB qual será a base conectada 
     * ex: sysg, slgNFe
     * @return objeto 
     */
    public Connection getCon(String oDB) {
        Connection vConexao = null;
        try {
            // Evitar conectar se já existir uma conexão aberta com a base de dados
            if (oDB.equals("slgNFe")) {
                // A cached connection that was closed is reopened here. If isClosed() throws, the
                // error is logged and getCon returns null.
                if (vConSlgNfe == null || vConSlgNfe.isClosed()) {
                    Conectar(oDB);
                    vConSlgNfe = vCon;
                }
                // If connecting failed, null is cached and returned. Because the cache is null,
                // the next call tries again.
                vConexao = vConSlgNfe;
            } else if (oDB.equals("sysg")) {
                if (vConSlg == null || vConSlg.isClosed()) {
                    Conectar(oDB);
                    vConSlg = vCon;
                }
                vConexao = vConSlg;
            } else {
                // Any other base name opens a new connection on every call. Nothing here keeps a
                // reference to it.
                Conectar(oDB);
                vConexao = vCon;
            }
        } catch (Exception e) {
            // Grava o erro no log
            vErro.Gravar("mConexao.getCon: " + e);
        }
        // Clearing vCon lets the next Conectar on this instance pass its "already open" check and
        // really connect. Without this, a later request for another base would get the previous
        // connection back.
        vCon = null;
        return vConexao;
    }

    /**
     * Este método realiza a conexão com a base selecionada
     * @param oDB qual será a base conectada
     */
    private void Conectar(String oDB) {
        try {
            // Evitar conectar se já existir uma conexão aberta com a base de dados
            if (vCon == null || vCon.isClosed()) {
                // The database type comes from the configuration for oDB. A type not listed below
                // leaves vCon untouched, which is null when called from getCon.
                vCfgDado = new SlgCfg().LerCfg(oDB);
                String vTipoDB = vCfgDado.getTipoDB();
                if (vTipoDB.equals("MySql")) {
                    ConectarMySql(oDB);
                } else if (vTipoDB.equals("SQL Server")) {
                    ConectarSqlServer(oDB);
                } else if (vTipoDB.equals("H2")) {
                    ConectarH2(oDB);
                } else if (vTipoDB.equals("PostGresql")) {
                    ConectarPostGresql(oDB);
                }
            }
        } catch (Exception e) {
            // Grava o erro no log
            vErro.Gravar("mConexao.Conectar: " + e);
        }
    }

    /**
     * Este método serve para realizar a conexão com o banco de dados H2.
     */
    private void ConectarH2(String oDB) throws SQLException {
        try {
            Properties props = new Properties();
            vCfgDado = new SlgCfg().LerCfg(oDB);
            props.put("user", vCfgDado.getUsuarioDB());
            props.put("password", vCfgDado.getSenhaDB());
            Class.forName("org.h2.Driver");
            String vUrl = vCfgDado.getURL();
            // The configured URL supplies only what follows "jdbc:h2:". The appended options do
            // four things: run H2 in SQL Server compatibility mode, make text columns compare
            // without case, let other processes share the same database file through AUTO_SERVER,
            // and keep unquoted identifiers in the case they were written.
            vCon = DriverManager.getConnection("jdbc:h2:" + vUrl + ";MODE=MSSQLServer;IGNORECASE=TRUE;AUTO_SERVER=TRUE;DATABASE_TO_UPPER=FALSE", props);
            
            // Runs on every new H2 connection, right after it opens and before it is handed out.
            FunctionUser vFunUser = new FunctionUser();
            vFunUser.registraFuncaoDoUsuario(vCon);

        } catch (Exception Erro) {
            // Unlike the other drivers, an H2 failure shows a dialog instead of writing to the
            // log.
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao conectar o banco de dados!\n" + Erro, "Conexao.ConectarH2", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Este método relaliza a conexão com a base de dados MsAccess, atraves do 
     * JDBC-ODBC Bridge Conexão com driver ODBC.
     */
    private void ConectarMSAccess(String oDB) throws SQLException {
        try {
            vCfgDado = new SlgCfg().LerCfg(oDB);
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            vCon = DriverManager.getConnection("jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=" + vCfgDado.getURL(), vCfgDado.getUsuarioDB(), vCfgDado.getSenhaDB());
        } catch (ClassNotFoundException e) {
            vErro.Gravar("mConexao.ConectarMSAccess: " + e);
        } catch (SQLException sqle) {
            vErro.Gravar("mConexao.ConectarMSAccess: " + sqle);
        }
    }

    /**
     * Este método serve para realizar a conexão com o banco de dados MySql.
     * Esta conexão necessita de um driver externo.
     */
    private void ConectarMySql(String oDB) throws SQLException {
        try {
            vCfgDado = new SlgCfg().LerCfg(oDB);
            Class.forName("com.mysql.jdbc.Driver");
            vCon = DriverManager.getConnection("jdbc:mysql://" + vCfgDado.getURL(), vCfgDado.getUsuarioDB(), vCfgDado.getSenhaDB());
        } catch (ClassNotFoundException e) {
            vErro.Gravar("mConexao.ConectarMySql: " + e);
        } catch (SQLException sqle) {
            vErro.Gravar("Conexao.ConectarMySql: " + sqle);
        }
    }

    /**
     * Este método serve para realizar a conexão com o banco de dados SQL Server
     * Esta conexão necessita de um driver externo.
     */
    private void ConectarSqlServer(String oDB) throws SQLException {
        vCfgDado = new SlgCfg().LerCfg(oDB);
        SQLServerDataSource ds = new SQLServerDataSource();
        // Expects "server;port;database", e.g. "srv01;1433;sysg". An empty middle part keeps the
        // data source's default port. A non-numeric port or a missing part throws inside the try
        // and is logged.
        String[] vUrl = vCfgDado.getURL().split(";");
        try {
            ds.setServerName(vUrl[0]);
            if (!vUrl[1].equals("")) {
                ds.setPortNumber(Integer.parseInt(vUrl[1]));
            }
            ds.setDatabaseName(vUrl[2]);
            ds.setUser(vCfgDado.getUsuarioDB());
            ds.setPassword(vCfgDado.getSenhaDB());
            vCon = ds.getConnection();
        } catch (Exception e) {
            vErro.Gravar("Conexao.ConectarSqlServer: " + e);
        }
    }

    /**
     * Este método relaliza a conexão com a base de dados PostgreSql.
     * Esta conexão necessita de um driver externo.
     */
    private void ConectarPostGresql(String oDB) throws SQLException {
        try {
            vCfgDado = new SlgCfg().LerCfg(oDB);
            Properties props = new Properties();
            props.setProperty("user", vCfgDado.getUsuarioDB());
            props.setProperty("password", vCfgDado.getSenhaDB());
            Class.forName("org.postgresql.Driver");
            vCon = DriverManager.getConnection(vCfgDado.getURL(), props);
        } catch (Exception e) {
            vErro.Gravar("Conexao.ConectarPostGresql: " + e);
        }
    }

    /**
     * Este método encerra todas as conexões da base de dados
     */
    public void Desconectar() {
        // Closes the static connections too, so every SlgConexao instance loses them. getCon
        // reopens them later because it checks isClosed(). The first close that throws stops the
        // remaining ones.
        try {
            if (vCon != null) {
                vCon.close();
            }
            if (vConSlgNfe != null) {
                vConSlgNfe.close();
            }
            if (vConSlg != null) {
                vConSlg.close();
            }
            if (vCon != null) {
                vCon.close();
            }
        } catch (SQLException sqle) {
            vErro.Gravar("mConexao.Desconectar" + sqle);
        }
    }
}
