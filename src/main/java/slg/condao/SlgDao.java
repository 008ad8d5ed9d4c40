package slg.condao;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Scanner;

import slg.condao.cfg.SlgCfg;
import slg.condao.cfg.cfgDado;
import slg.util.mFormat;

/**
 * Esta classe tem a finalidade de realizar pesquisas em banco de dados
 * 
 */
public class SlgDao {

    private mFormat vFmt = new mFormat();
    private SlgConexao vConexao = new SlgConexao();
    private SlgLogErro vErro = new SlgLogErro();
    /**
     * tratarSQL reads vDB, so every public method sets it before rewriting its SQL.
     */
    private String vDB = "";
    private String vSql = "";
    /**
     * Retry counter for Execute. It is reset only after a successful statement.
     */
    private int vCont;

    /** 
     * Este métodos realiza pesquisas em banco de dados de forma precisa e
     * informando o banco de dados que será realizada a consulta.
     * @param oDB parametro com as seguintes opcoes sysg,slgNFe. Opcional 
     * adicionar a conexão a ser utilizada ex: sysg,conNfe
     * @param oSql parametro com a SQL
     * @param oCriterio parametro no formato object, um array que carrega
     * os criterios da SQL
     * @return um RecordSet
     */
    public RecordSet getRst(String oDB, String oSql, Object... oCriterio) {
        try {
            // oDB may carry a second part, e.g. "sysg,conNfe". Only the text before the first
            // comma selects the base.
            vDB = oDB.split(",")[0];
            oSql = tratarSQL(oSql);
            PreparedStatement vPrdStm;
            // The statement is not closed here, because closing it would also close the result set
            // handed to RecordSet.
            vPrdStm = vConexao.getCon(oDB.split(",")[0]).prepareStatement(oSql,
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            // JDBC parameters are 1-based, so oCriterio[i - 1] fills placeholder i. The count must
            // match the placeholders.
            for (int i = 1; i <= oCriterio.length; i++) {
                vPrdStm.setObject(i, oCriterio[i - 1]);
            }
            RecordSet vRs = new RecordSet();
            vRs.setRecordSet(vPrdStm.executeQuery());
            return vRs;
        } catch (Exception ex) {
            vErro.Gravar("SlgDao.getRst:\n" + ex + "\n" + vSql + "\n\n" + getCriterio(oCriterio));
        }
        // Every failure, including a null connection, is logged and ends here. Callers must
        // therefore expect null.
        return null;
    }

    /**
     * Este metodo recebe situacoes onde e possivel executar comandos, tais como:
     * insercao, exclusao e alteracao de registros das tabelas
     * @param oDB parametro com as seguintes opcoes sysg,slgNFe
     * Opcional adicionar a conexão a ser utilizada ex: sysg,conNfe
     * @param oSql parametro com a SQL
     * @param oCriterio parametro no formato object, um array que carrega
     * os criterios da SQL
     * @return mensagem de erro, caso exista
     */
    public String Execute(String oDB, String oSql, Object... oCriterio) {
        try {
            vDB = oDB.split(",")[0];
            oSql = tratarSQL(oSql);
            PreparedStatement vPrdStm = vConexao.getCon(oDB.split(",")[0]).prepareStatement(oSql);
            for (int i = 1; i <= oCriterio.length; i++) {
                vPrdStm.setObject(i, oCriterio[i - 1]);
            }
            vPrdStm.executeUpdate();
            vPrdStm.close();
            vPrdStm = null;
            vCont = 0;
            return "";
        } catch (SQLException ex) {
            // Error code -1311 closes all connections of this SlgConexao, including the shared
            // ones, and reruns the same call. This happens at most five times through vCont.
            // Because vCont is reset only on success, once the five retries are used up, later
            // calls on this instance do not retry until one succeeds. Any other error is logged
            // and its text returned.
            if (ex.getErrorCode() == -1311 && vCont < 5) {
                fecharConexao();
                vCont++;
                return Execute(oDB, oSql, oCriterio);
            } else {
                vErro.Gravar("SlgDao.Execute:\n" + ex + "\n" + vSql + "\n\n" + getCriterio(oCriterio));
                return ex.toString();
            }
        }
    }

    /**
     * Este método de execução serve para realizar insert em massa.
     * @param oDB parametro com as seguintes opcoes: sysg, slgNFe.
     * Opcional adicionar a conexão a ser utilizada ex: sysg,conNfe
     * @param oSql parametro com a SQL
     * @param oRs RecordSet que carrega os dados para serem intersidos no insert
     * @param oSqlVerific valida existencia do dado, para evitar dados duplicados
     * @param oCampoVerific valida existencia do dado, para evitar dados duplicados
     * @return mensagem de erro, caso exista
     */
    public String Insert(String oDB, String oSql, RecordSet oRs, String oSqlVerific, String oCampoVerific) {
        Object[] vDado = null;
        RecordSet vRs = null;
        try {
            vDB = oDB.split(",")[0];
            oSql = tratarSQL(oSql);
            PreparedStatement vPrdStm = vConexao.getCon(oDB.split(",")[0]).prepareStatement(oSql);
            while (oRs.next()) {
                // An empty oSqlVerific disables the check. Otherwise it runs with the value of
                // column oCampoVerific as its only parameter, and any row found skips this insert.
                if (!oSqlVerific.equals("")) {
                    vRs = getRst(oDB, oSqlVerific, oRs.getString(oCampoVerific));
                    if (vRs.next()) {
                        // se encontrado dado ignorar insert
                        continue;
                    }
                }
                // RecordSet columns are read from index 0, while placeholders start at 1. Every
                // column is bound as a String, in column order, so the INSERT needs one
                // placeholder per column in that order.
                for (int i = 0; i < oRs.getColumnCount(); i++) {
                    vPrdStm.setObject(i + 1, oRs.getString(i));
                }
                // Each row is written by its own executeUpdate, with no commit or rollback here.
                // Under the driver's default auto-commit, rows written before a failure remain.
                vPrdStm.executeUpdate();
            }
            vPrdStm.close();
            vPrdStm = null;
        } catch (Exception ex) {
            vErro.Gravar("SlgDao.Insert:\n" + ex + "\n" + oSql + "\n\n" + getCriterio(vDado));
            return ex.toString();
        }
        return "";
    }

    /**
     * Este método de execução serve para realizar insert em massa.
     * @param oDB parametro com as seguintes opcoes: sysg, slgNFe.
     * Opcional adicionar a conexão a ser utilizada ex: sysg,conNfe
     * @param oSql parametro com a SQL
     * @param oDado array carrega os dados para serem intersidos no insert
     * @param oSqlVerific valida existencia do dado, para evitar dados duplicados
     * @param oCampoVerific valida existencia do dado, para evitar dados duplicados
     * @return mensagem de erro, caso exista
     */
    public String Insert(String oDB, String oSql, String[] oDado, String oSqlVerific, int oCampoVerific) {
        Object[] vDado = null;
        RecordSet vRs = null;
        try {
            vDB = oDB.split(",")[0];
            oSql = tratarSQL(oSql);
            PreparedStatement vPrdStm = vConexao.getCon(oDB.split(",")[0]).prepareStatement(oSql);
            for (String vLinha : oDado) {
                // Each entry is one ';'-separated line, e.g. "12;Ana;SP" fills placeholders 1 to
                // 3. oCampoVerific is a 0-based index into this split, so 0 checks "12". split
                // drops trailing empty fields, so "12;Ana;" yields only two values.
                String[] vDadoInsert = vLinha.split(";");
                if (!oSqlVerific.equals("")) {
                    vRs = getRst(oDB, oSqlVerific, vDadoInsert[oCampoVerific]);
                    if (vRs.next()) {
                        // se encontrado dado ignorar insert
                        continue;
                    }
                }
                for (int i = 1; i <= vDadoInsert.length; i++) {
                    vPrdStm.setObject(i, vDadoInsert[i - 1]);
                }
                vPrdStm.executeUpdate();

            }
            vPrdStm.close();
            vPrdStm = null;
        } catch (Exception ex) {
            vErro.Gravar("SlgDao.Insert:\n" + ex + "\n" + oSql + "\n\n" + getCriterio(vDado));
            return ex.toString();
        }
        return "";
    }

    /**
     * Este método de execução serve para realizar insert em massa.
     * @param oDB parametro com as seguintes opcoes: sysg, slgNFe.
     * Opcional adicionar a conexão a ser utilizada ex: sysg,conNfe
     * @param oSql parametro com a SQL
     * @param oColDado nome das colunas carregadas no byte
     * @param oByteFile object que carrega dados de um arquivo
     * @param oSqlVerific valida existencia do dado, para evitar dados duplicados
     * @param oCampoVerific valida existencia do dado, para evitar dados duplicados
     * @return mensagem de erro, caso exista
     */
    public String Insert(String oDB, String oSql, String oColDado, byte[] oByteFile, String oSqlVerific, int oCampoVerific) {
        Scanner vScan = null;
        String vLinCsv = "";
        String[] vDadoInsert = null;
        String vListCol = "";
        String[] vColDado;
        int[] vNumCol = null;
        RecordSet vRs = null;
        try {
            vDB = oDB.split(",")[0];
            oSql = tratarSQL(oSql);
            PreparedStatement vPrdStm = vConexao.getCon(oDB.split(",")[0]).prepareStatement(oSql);
            InputStream vInputStream = new ByteArrayInputStream(oByteFile);
            // The bytes are decoded with the platform default charset.
            vScan = new Scanner(new BufferedReader(new InputStreamReader(vInputStream)));
            vScan.hasNextLine();
            vColDado = oColDado.split(",");
            // The first line is the header. Empty input throws here, and the exception text is
            // returned.
            vLinCsv = vScan.nextLine();
            // validar array oColDado
            for (String vColuna1 : vColDado) {
                // Wrapping both sides in ';' matches whole column names only. For example, "cod"
                // is not found in the header "codigo;nome".
                if (!(";" + vLinCsv + ";").contains(";" + vColuna1 + ";")) {
                    return "O campo " + vColuna1 + " não existe no arquivo";
                }
            }
            vDadoInsert = vLinCsv.split(";");
            // Maps each requested name to its header position, in oColDado order. For example,
            // header "nome;cod;uf" with oColDado "cod,uf" gives "1,2", so placeholder 1 gets field
            // 1 and placeholder 2 gets field 2.
            for (String vColuna : vColDado) {
                for (int i = 0; i < vDadoInsert.length; i++) {
                    if (vColuna.equals(vDadoInsert[i])) {
                        vListCol += "," + i;
                        break;
                    }
                }
            }
            if (vListCol.length() > 1) {
                vListCol = vListCol.substring(1);
                vNumCol = vFmt.matrizInt(vListCol);
            }
            while (vScan.hasNextLine()) {
                vLinCsv = vScan.nextLine();
                vDadoInsert = vLinCsv.split(";");
                if (!oSqlVerific.equals("")) {
                    // oCampoVerific indexes the full data line, not the oColDado selection.
                    vRs = getRst(oDB, oSqlVerific, vDadoInsert[oCampoVerific]);
                    if (vRs.next()) {
                        // se encontrado dado ignorar insert
                        continue;
                    }
                }
                // Only the selected fields are bound. Other fields on the line are ignored.
                for (int i = 1; i <= vNumCol.length; i++) {
                    vPrdStm.setObject(i, vDadoInsert[vNumCol[i - 1]]);
                }
                vPrdStm.executeUpdate();
            }
            vPrdStm.close();
            vPrdStm = null;
        } catch (Exception ex) {
            vErro.Gravar("SlgDao.Insert:\n" + ex + "\n" + oSql + "\n\n" + getCriterio(vDadoInsert));
            return ex.toString();
        } finally {
            // The scanner is also closed on the early return for a missing column.
            if (vScan != null) {
                vScan.close();
            }
        }
        return "";
    }

    /**
     * Este é um método de execução que serve para realizar atualizações massivas
     * nas tabelas
     * @param oDB parametro com as seguintes opcoes: sysg, slgNFe.
     * Opcional adicionar a conexão a ser utilizada ex: sysg,conNfe
     * @param oSql parametro com a SQL
     * @param oRs resultado que cacrega dados para serem atualizados
     */
    public String Update(String oDB, String oSql, RecordSet oRs) {
        Object[] vDado = null;
        String vMsgErro = "";
        try {
            vDB = oDB.split(",")[0];
            oSql = tratarSQL(oSql);
            while (oRs.next()) {
                //inserir os campos na matriz
                vDado = new Object[oRs.getColumnCount()];
                for (int i = 0; i < vDado.length; i++) {
                    vDado[i] = oRs.getObject(i);
                }
                vMsgErro = Execute(oDB, oSql, vDado);
                if (!vMsgErro.equals("")) {
                    return vMsgErro;
                }
            }
        } catch (Exception ex) {
            vErro.Gravar("SlgDao.Update:\n" + ex + "\n" + oSql + "\n\n" + getCriterio(vDado));
            return ex.toString();
        }
        return vMsgErro;
    }

    /**
     * Este método serve para inserir um registro e retornar o ID criado
     * @param oDB banco de dados a ser conectado
     * @param oSql Comando Insert
     * @param oTabelaColunaId nome da tabela a ser pesquisada seguido pela coluna a ser retornada ex:tab_Teste,codUsuario
     * @param oDado dados a serem inseridos
     * @return numero do ID criado
     */
    public String addRow(String oDB, String oSql, String oTabelaColunaId, Object... oDado) {
        try {
            vDB = oDB.split(",")[0];
            oSql = tratarSQL(oSql);
            PreparedStatement vPrdStm = vConexao.getCon(vDB).prepareStatement(oSql, PreparedStatement.RETURN_GENERATED_KEYS);
            for (int i = 1; i <= oDado.length; i++) {
                vPrdStm.setObject(i, oDado[i - 1]);
            }
            vPrdStm.executeUpdate();
            // a chave gerada por este insert (o PostgreSQL devolve todas as colunas); sem chave gerada, o maior id da tabela
            ResultSet vChave = vPrdStm.getGeneratedKeys();
            // When the driver returns several key columns, the one named after the comma in
            // oTabelaColunaId is taken. Otherwise the first column is used.
            String vId = vChave.next() ? vChave.getString(vChave.getMetaData().getColumnCount() > 1 ? vChave.findColumn(oTabelaColunaId.split(",")[1]) : 1) : null;
            vPrdStm.close();
            if (vId != null) {
                return vId;
            }
            // Used only when no generated key came back. For example, "tab_Teste,codUsuario" gives
            // SELECT Max(codUsuario) AS MaxId FROM tab_Teste.
            oSql = "SELECT Max(" + oTabelaColunaId.split(",")[1] + ") AS MaxId FROM " + oTabelaColunaId.split(",")[0];
            RecordSet vRs = getRst(oDB, oSql);
            if (vRs.next()) {
                return vRs.getString("MaxId");
            } else {
                return null;
            }
        } catch (Exception ex) {
            vErro.Gravar("SlgDao.addRow:\n" + ex + "\n" + oSql + "\n\n" + getCriterio(oDado));
            // On failure the exception text is returned in the same place as an id.
            return ex.toString();
        }
    }

    /**
     * Este método serve para retornar os parametros informados
     * @return parametros, em forma de String
     */
    public String getCriterio(Object... oCriterio) {
        String vCriterio = "";
        try {
            // Joins values with a trailing '|', e.g. (5, "a") gives "5|a|". A null element prints
            // as "null". A null array is caught and yields "".
            for (int i = 0; i < oCriterio.length; i++) {
                vCriterio += oCriterio[i] + "|";
            }
        } catch (Exception ex) {
            vErro.Gravar("SlgDao.getCriterio:\n" + ex);
        }
        return vCriterio;
    }

    /**
     * Este método tem a função de escolher qual o tipo de banco de dados foi
     * selecionado para representar a conexão prestabelecida
     */
    private String tratarSQL(String oSql) {
        // The configuration is read for every statement. An unlisted type returns the SQL
        // unchanged. The rewrites below are plain text replacements over the whole statement,
        // including literals and longer words that contain the searched text.
        cfgDado vCfgDado = new SlgCfg().LerCfg(vDB);
        String vTipoDB = vCfgDado.getTipoDB();
        try {
            if (vTipoDB.equals("MySql")) {
                return tratarSqlMySql(oSql);
            } else if (vTipoDB.equals("SQL Server")) {
                return tratarSqlServer(oSql);
            } else if (vTipoDB.equals("H2")) {
                return tratarSqlH2(oSql);
            } else if (vTipoDB.equals("PostGresql")) {
                return tratarSqlPostgre(oSql);
            }
        } catch (Exception ex) {
            vErro.Gravar("SlgDao.tratarSQL:\n" + ex);
        }

        return oSql;
    }

    /**
     * Este método serve para tratar o código SQL escrito para o SQL Server
     * caso a conexão selecionada seja a do MySql.
     */
    private String tratarSqlMySql(String oSql) {
        String vSql = oSql;
        try {
            // The whole statement is upper-cased first, including literal values, so 'Ana' becomes
            // 'ANA'.
            vSql = vSql.toUpperCase().replace("COALESCE(", "IFNULL(");
            vSql = vSql.replace("||", "&");
            vSql = vSql.replace("DOUBLE PRECISION", "DOUBLE");
        } catch (Exception ex) {
            vErro.Gravar("SlgDao.tratarSqlMySql:\n" + ex);
        }
        return vSql;
    }

    /**
     * Este método serve para tratar o código SQL
     * caso a conexão selecionada seja a do SQL Server.
     */
    private String tratarSqlServer(String oSql) {
        String vSql = oSql;
        try {
            vSql = vSql.replace("COALESCE(", "IFNULL(");
            vSql = vSql.replace("||", "&");
            vSql = vSql.replace("DOUBLE PRECISION", "DOUBLE");
        } catch (Exception ex) {
            vErro.Gravar("SlgDao.tratarSqlServer:\n" + ex);
        }
        return vSql;
    }

    /**
     * Este método serve para tratar o código SQL escrito para o SQL Server
     * caso a conexão selecionada seja a do H2.
     */
    private String tratarSqlH2(String oSql) {
        String vSql = oSql;
        try {
            vSql = vSql.replace("COALESCE(", "IFNULL(");
            vSql = vSql.replace("&", "||");
            vSql = vSql.replace("COUNTER", "BIGINT auto_increment");
            vSql = vSql.replace("NTEXT", "CLOB");
            vSql = vSql.replace("LONGCHAR", "CLOB");
            vSql = vSql.replace("CURRENCY", "DECIMAL");
            vSql = vSql.replace("GUID", "UUID");
            // replace is case-sensitive, so only these two spellings are rewritten.
            vSql = vSql.replace("ISNULL", "isNulo");
            vSql = vSql.replace("IsNull", "isNulo");
            vSql = vSql.replace("InStr", "InStg");
            vSql = vSql.replace("DOUBLE PRECISION", "DOUBLE");
            vSql = vSql.replace("WITH (OIDS=FALSE)", "");
            vSql = vSql.replace("WITH (OIDS=TRUE)", "");
            vSql = vSql.replace("MATCH SIMPLE", "");

        } catch (Exception ex) {
            vErro.Gravar("SlgDao.tratarSqlH2:\n" + ex);
        }
        return vSql;
    }

    /**
     * Este método serve para tratar o código SQL escrito para o SQL Server
     * caso a conexão selecionada seja a do Postgre SQL.
     */
    private String tratarSqlPostgre(String oSql) {
        String vSql = oSql;
        try {
            vSql = vSql.replace("IFNULL(", "COALESCE(");
            vSql = vSql.replace("&", "||");
            // Collapsing "DOUBLE PRECISION" first keeps the next line from producing "DOUBLE
            // PRECISION PRECISION". Both "DOUBLE" and "DOUBLE PRECISION" end as "DOUBLE
            // PRECISION".
            vSql = vSql.replace("DOUBLE PRECISION", "DOUBLE");
            vSql = vSql.replace("DOUBLE", "DOUBLE PRECISION");

        } catch (Exception ex) {
            vErro.Gravar("SlgDao.tratarSqlPostgre:\n" + ex);
        }
        return vSql;
    }

    /**
     * Este método encerra as conexões com a base de dados
     */
    public void fecharConexao() {
        // This also closes the static connections that every SlgConexao instance shares.
        vConexao.Desconectar();
    }
}
