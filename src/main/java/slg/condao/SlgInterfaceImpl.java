/*
 * Exposes one RMI remote object whose operations, apart from NivelPermido, first check a
 * caller-supplied password against the server password read from configuration. The guarded
 * operations then either serve the request on this machine or relay it unchanged to another
 * SlgInterface, chosen per call from the configured IP: the literal "localhost" selects local
 * helpers (SlgDao for SQL, mUsuario for user lists, mArquivo for files, mUpdate for update lists),
 * and any other value selects a connection from the shared vConexaoServ. In the guarded methods
 * every exception is caught, written through SlgLogErro, and followed by a reset of the shared
 * connection, and the caller gets a sentinel such as null, false, "Acesso negado" or an exception
 * message.
 */
package slg.condao;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;

import slg.condao.adm.mUsuario;
import slg.condao.cfg.SlgCfg;
import slg.condao.cfg.cfgDado;
import slg.condao.upd.mArquivo;
import slg.condao.upd.mUpdate;
import slg.util.mFormat;

/**
 * Every method except autorizaAcesso and NivelPermido repeats the same steps: read the config,
 * compare the password, pick local or relayed execution, and on an exception log it and reset the
 * connection. There is no shared helper, so a change to any step, such as how the password is
 * extracted, has to be made in each method.
 */
public class SlgInterfaceImpl extends UnicastRemoteObject implements SlgInterface {

    /**
     * Shared log writer that receives both refusal messages, as text, and caught exceptions, which
     * are written with their stack traces.
     */
    SlgLogErro vErro = new SlgLogErro();
    /**
     * Used only to stamp refusal messages with the current date and time.
     */
    mFormat vFmt = new mFormat();
    /**
     * Lives as long as this object and is shared by all calls. Each method asks it for a relay
     * connection keyed by the password, and every catch block resets it, whether the error came
     * from the relay or from local work.
     */
    SlgConexaoServ vConexaoServ = new SlgConexaoServ();

    /**
     * The UnicastRemoteObject superclass constructor exports this object for remote calls, which
     * is why construction itself can fail with RemoteException. The field initializers above run
     * right after that export.
     */
    public SlgInterfaceImpl() throws RemoteException {

    }

    @Override
    public String autorizaAcesso(String oSenha) throws RemoteException {
        // Reads the configuration with the "sysg" argument, while every other method passes an
        // empty string, so this check may compare against a different server password than the
        // rest.
        cfgDado vCfgDado = new SlgCfg().LerCfg("sysg");
        // Plain string comparison. A null oSenha throws NullPointerException straight to the RMI
        // caller because nothing here catches it. The answer is a message rather than a boolean,
        // so callers must match the exact text "Autorizado".
        if (oSenha.equals(vCfgDado.getSenhaServ())) {
            return "Autorizado";
        } else {
            return "Acesso negado";
        }
    }

    @Override
    public String NivelPermido(String oUsuario, String oSenha) throws RemoteException {
        // There is no password check and no local/relay choice here. The SlgAutorizaAcesso result
        // is turned into text with toString, so a null result would reach the caller as a
        // NullPointerException.
        return new SlgAutorizaAcesso().getItemAutorizado(oUsuario, oSenha).toString();
    }

    @Override
    public RecordSet getRst(String oDB, String oSql, Object... oDados) throws RemoteException {
        try {
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            // oDB carries comma-separated parts, and only the second one (index 1) is taken as the
            // password: for "base,abc" the check compares "abc". An oDB without a comma gives a
            // one-element array, so index 1 throws, and the catch below logs the error and returns
            // null.
            if (!vCfgDado.getSenhaServ().equals(oDB.split(",")[1])) {
                // The refusal entry includes the SQL text and the parameter criteria built by
                // SlgDao.getCriterio, so a denied query can be identified from the log.
                vErro.Gravar("Acesso negado " + vFmt.DataHrBR(new Date()) + ":\n" + oSql + "\n" + new SlgDao().getCriterio(oDados));
                return null;
            } else {
                if (vCfgDado.getIP().equals("localhost")) {
                    return new SlgDao().getRst(oDB, oSql, oDados);
                } else {
                    // The relay connection is looked up by the same password, and the full oDB,
                    // password included, is passed on unchanged.
                    SlgInterface vCon = vConexaoServ.getConInterface(oDB.split(",")[1]);
                    if (vCon == null) {
                        // A missing connection yields null, the same value as a refusal or an
                        // error, so callers of getRst cannot tell the three cases apart.
                        return null;
                    } else {
                        return vCon.getRst(oDB, oSql, oDados);
                    }
                }
            }
        } catch (Exception Erro) {
            // Any exception, including a RemoteException from the relay or a failure inside
            // SlgDao, is logged, and the shared connection is reset before null is returned.
            vErro.Gravar(Erro);
            vConexaoServ.resetConexao();
            return null;
        }
    }

    /**
     * Follows the same flow as getRst but reports every outcome as text: the SlgDao result on
     * success, "Acesso negado" on refusal, "Erro de conexão" when there is no relay connection,
     * and the exception's localized message on failure, which can itself be null.
     */
    @Override
    public String ExecuteSql(String oDB, String oSql, Object... oDados) throws RemoteException {
        try {
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            if (!vCfgDado.getSenhaServ().equals(oDB.split(",")[1])) {
                vErro.Gravar("Acesso negado " + vFmt.DataHrBR(new Date()) + ":\n" + oSql + "\n" + new SlgDao().getCriterio(oDados));
                return "Acesso negado";
            } else {
                if (vCfgDado.getIP().equals("localhost")) {
                    return new SlgDao().Execute(oDB, oSql, oDados);
                } else {
                    SlgInterface vCon = vConexaoServ.getConInterface(oDB.split(",")[1]);
                    if (vCon == null) {
                        return "Erro de conexão";
                    } else {
                        return vCon.ExecuteSql(oDB, oSql, oDados);
                    }
                }
            }
        } catch (Exception Erro) {
            vErro.Gravar(Erro);
            vConexaoServ.resetConexao();
            // Unlike getRst, the error text goes back to the caller, so a SQL failure message is
            // visible on the client side.
            return Erro.getLocalizedMessage();
        }
    }

    @Override
    public String[] getArquivoUpdate(String oSenha) throws RemoteException {
        try {
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            // Takes the bare password instead of an oDB pair, so there is no split and no index
            // error. A null password is simply refused, because equals(null) is false.
            if (!vCfgDado.getSenhaServ().equals(oSenha)) {
                // Refusals in this and the following methods log only the date and time, with no
                // request details.
                vErro.Gravar("Acesso negado " + vFmt.DataHrBR(new Date()));
                return null;
            } else {
                if (vCfgDado.getIP().equals("localhost")) {
                    return new mUpdate().getArquivoUpdate();
                } else {
                    // The relay is keyed on the bare password, the same value that was just
                    // checked.
                    SlgInterface vCon = vConexaoServ.getConInterface(oSenha);
                    if (vCon == null) {
                        return null;
                    } else {
                        return vCon.getArquivoUpdate(oSenha);
                    }
                }
            }
        } catch (Exception Erro) {
            vErro.Gravar(Erro);
            vConexaoServ.resetConexao();
            return null;
        }
    }

    /**
     * Uses the password-in-oDB check from getRst and passes the whole oDB to mUsuario, so the
     * helper receives the first part and the password together.
     */
    @Override
    public RecordSet getListaIdUsuario(String oDB) throws RemoteException {
        try {
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            if (!vCfgDado.getSenhaServ().equals(oDB.split(",")[1])) {
                vErro.Gravar("Acesso negado " + vFmt.DataHrBR(new Date()));
                return null;
            } else {
                if (vCfgDado.getIP().equals("localhost")) {
                    return new mUsuario().getListaIdUsuario(oDB);
                } else {
                    SlgInterface vCon = vConexaoServ.getConInterface(oDB.split(",")[1]);
                    if (vCon == null) {
                        return null;
                    } else {
                        return vCon.getListaIdUsuario(oDB);
                    }
                }
            }
        } catch (Exception Erro) {
            vErro.Gravar(Erro);
            vConexaoServ.resetConexao();
            return null;
        }
    }

    /**
     * Identical to getListaIdUsuario apart from the mUsuario method called. Null covers refusal, a
     * missing connection and an error alike.
     */
    @Override
    public RecordSet getListaNomeUsuario(String oDB) throws RemoteException {
        try {
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            if (!vCfgDado.getSenhaServ().equals(oDB.split(",")[1])) {
                vErro.Gravar("Acesso negado " + vFmt.DataHrBR(new Date()));
                return null;
            } else {
                if (vCfgDado.getIP().equals("localhost")) {
                    return new mUsuario().getListaNomeUsuario(oDB);
                } else {
                    SlgInterface vCon = vConexaoServ.getConInterface(oDB.split(",")[1]);
                    if (vCon == null) {
                        return null;
                    } else {
                        return vCon.getListaNomeUsuario(oDB);
                    }
                }
            }
        } catch (Exception Erro) {
            vErro.Gravar(Erro);
            vConexaoServ.resetConexao();
            return null;
        }
    }

    /**
     * oUsuario passes through untouched to mUsuario or to the relay and plays no part in the
     * password check.
     */
    @Override
    public RecordSet getListaNivelAcesso(String oDB, String oUsuario) throws RemoteException {
        try {
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            if (!vCfgDado.getSenhaServ().equals(oDB.split(",")[1])) {
                vErro.Gravar("Acesso negado " + vFmt.DataHrBR(new Date()));
                return null;
            } else {
                if (vCfgDado.getIP().equals("localhost")) {
                    return new mUsuario().getListaNivelAcesso(oDB, oUsuario);
                } else {
                    SlgInterface vCon = vConexaoServ.getConInterface(oDB.split(",")[1]);
                    if (vCon == null) {
                        return null;
                    } else {
                        return vCon.getListaNivelAcesso(oDB, oUsuario);
                    }
                }
            }
        } catch (Exception Erro) {
            vErro.Gravar(Erro);
            vConexaoServ.resetConexao();
            return null;
        }
    }

    /**
     * Both oUsuario and oNome are forwarded as given; only the password inside oDB is checked.
     */
    @Override
    public RecordSet getDadoUsuario(String oDB, String oUsuario, String oNome) throws RemoteException {
        try {
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            if (!vCfgDado.getSenhaServ().equals(oDB.split(",")[1])) {
                vErro.Gravar("Acesso negado " + vFmt.DataHrBR(new Date()));
                return null;
            } else {
                if (vCfgDado.getIP().equals("localhost")) {
                    return new mUsuario().getDadoUsuario(oDB, oUsuario, oNome);
                } else {
                    SlgInterface vCon = vConexaoServ.getConInterface(oDB.split(",")[1]);
                    if (vCon == null) {
                        return null;
                    } else {
                        return vCon.getDadoUsuario(oDB, oUsuario, oNome);
                    }
                }
            }
        } catch (Exception Erro) {
            vErro.Gravar(Erro);
            vConexaoServ.resetConexao();
            return null;
        }
    }

    /**
     * A refusal returns "Acesso negado", but a missing relay connection and an exception both
     * return null, so a caller must treat both the text and null as failures.
     */
    @Override
    public String upLoad(String oSenha, String oPastaArquivo, byte[] oArquivoBin) throws RemoteException {
        try {
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            if (!vCfgDado.getSenhaServ().equals(oSenha)) {
                vErro.Gravar("Acesso negado " + vFmt.DataHrBR(new Date()));
                return "Acesso negado";
            } else {
                if (vCfgDado.getIP().equals("localhost")) {
                    return new mArquivo().upLoad(oPastaArquivo, oArquivoBin);
                } else {
                    SlgInterface vCon = vConexaoServ.getConInterface(oSenha);
                    if (vCon == null) {
                        return null;
                    } else {
                        // When the configured IP is not "localhost", the whole byte array is sent
                        // on in the relayed call.
                        return vCon.upLoad(oSenha, oPastaArquivo, oArquivoBin);
                    }
                }
            }
        } catch (Exception Erro) {
            vErro.Gravar(Erro);
            vConexaoServ.resetConexao();
            return null;
        }
    }

    /**
     * Returns the file as a byte array. Null means refusal, no connection or an error.
     */
    @Override
    public byte[] download(String oSenha, String oArquivo) throws RemoteException {
        try {
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            if (!vCfgDado.getSenhaServ().equals(oSenha)) {
                vErro.Gravar("Acesso negado " + vFmt.DataHrBR(new Date()));
                return null;
            } else {
                if (vCfgDado.getIP().equals("localhost")) {
                    return new mArquivo().download(oArquivo);
                } else {
                    SlgInterface vCon = vConexaoServ.getConInterface(oSenha);
                    if (vCon == null) {
                        return null;
                    } else {
                        return vCon.download(oSenha, oArquivo);
                    }
                }
            }
        } catch (Exception Erro) {
            vErro.Gravar(Erro);
            vConexaoServ.resetConexao();
            return null;
        }
    }

    /**
     * Returns a java.io.File, which RMI serializes as a pathname, so the caller receives a path
     * rather than the file's bytes.
     */
    @Override
    public File downLoadFile(String oSenha, String oPastaArquivo) throws RemoteException {
        try {
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            if (!vCfgDado.getSenhaServ().equals(oSenha)) {
                vErro.Gravar("Acesso negado " + vFmt.DataHrBR(new Date()));
                return null;
            } else {
                if (vCfgDado.getIP().equals("localhost")) {
                    return new mArquivo().downLoadFile(oPastaArquivo);
                } else {
                    SlgInterface vCon = vConexaoServ.getConInterface(oSenha);
                    if (vCon == null) {
                        return null;
                    } else {
                        return vCon.downLoadFile(oSenha, oPastaArquivo);
                    }
                }
            }
        } catch (Exception Erro) {
            vErro.Gravar(Erro);
            vConexaoServ.resetConexao();
            return null;
        }
    }

    /**
     * Declares IOException, yet the catch below takes any Exception, so in this code every failure
     * ends as a logged null rather than a thrown IOException.
     */
    @Override
    public String excluiArquivo(String oSenha, String oPastaArquivo) throws RemoteException, IOException {
        try {
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            if (!vCfgDado.getSenhaServ().equals(oSenha)) {
                vErro.Gravar("Acesso negado " + vFmt.DataHrBR(new Date()));
                return null;
            } else {
                if (vCfgDado.getIP().equals("localhost")) {
                    return new mArquivo().excluiArquivo(oPastaArquivo);
                } else {
                    SlgInterface vCon = vConexaoServ.getConInterface(oSenha);
                    if (vCon == null) {
                        return null;
                    } else {
                        return vCon.excluiArquivo(oSenha, oPastaArquivo);
                    }
                }
            }
        } catch (Exception Erro) {
            vErro.Gravar(Erro);
            vConexaoServ.resetConexao();
            return null;
        }
    }

    /**
     * The folder and file name go unchanged to mArquivo or the relay. A null array means refusal,
     * no connection or an error.
     */
    @Override
    public String[] encotraArquivo(String oSenha, String oPasta, String oNomeArquivo) throws RemoteException {
        try {
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            if (!vCfgDado.getSenhaServ().equals(oSenha)) {
                vErro.Gravar("Acesso negado " + vFmt.DataHrBR(new Date()));
                return null;
            } else {
                if (vCfgDado.getIP().equals("localhost")) {
                    return new mArquivo().encotraArquivo(oPasta, oNomeArquivo);
                } else {
                    SlgInterface vCon = vConexaoServ.getConInterface(oSenha);
                    if (vCon == null) {
                        return null;
                    } else {
                        return vCon.encotraArquivo(oSenha, oPasta, oNomeArquivo);
                    }
                }
            }
        } catch (Exception Erro) {
            vErro.Gravar(Erro);
            vConexaoServ.resetConexao();
            return null;
        }
    }

    /**
     * oPasta and oTipo are passed through unchanged to mArquivo.getListaDeArquivo or the relay.
     * Failures return null as elsewhere.
     */
    @Override
    public String[] getListaDeArquivo(String oSenha, String oPasta, String oTipo) throws RemoteException {
        try {
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            if (!vCfgDado.getSenhaServ().equals(oSenha)) {
                vErro.Gravar("Acesso negado " + vFmt.DataHrBR(new Date()));
                return null;
            } else {
                if (vCfgDado.getIP().equals("localhost")) {
                    return new mArquivo().getListaDeArquivo(oPasta, oTipo);
                } else {
                    SlgInterface vCon = vConexaoServ.getConInterface(oSenha);
                    if (vCon == null) {
                        return null;
                    } else {
                        return vCon.getListaDeArquivo(oSenha, oPasta, oTipo);
                    }
                }
            }
        } catch (Exception Erro) {
            vErro.Gravar(Erro);
            vConexaoServ.resetConexao();
            return null;
        }
    }

    /**
     * Gives File objects, which travel as pathnames, instead of the strings returned by
     * getListaDeArquivo. The failure rules are the same.
     */
    @Override
    public File[] getListFile(String oSenha, String oPasta, String oTipo) throws RemoteException {
        try {
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            if (!vCfgDado.getSenhaServ().equals(oSenha)) {
                vErro.Gravar("Acesso negado " + vFmt.DataHrBR(new Date()));
                return null;
            } else {
                if (vCfgDado.getIP().equals("localhost")) {
                    return new mArquivo().getListFile(oPasta, oTipo);
                } else {
                    SlgInterface vCon = vConexaoServ.getConInterface(oSenha);
                    if (vCon == null) {
                        return null;
                    } else {
                        return vCon.getListFile(oSenha, oPasta, oTipo);
                    }
                }
            }
        } catch (Exception Erro) {
            vErro.Gravar(Erro);
            vConexaoServ.resetConexao();
            return null;
        }
    }

    /**
     * False is returned for refusal, a missing connection and an error alike, so a false here does
     * not prove the path is not a directory. The File argument reaches mArquivo or the relay as a
     * pathname.
     */
    @Override
    public boolean isDirectory(String oSenha, File oFile) throws RemoteException {
        try {
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            if (!vCfgDado.getSenhaServ().equals(oSenha)) {
                vErro.Gravar("Acesso negado " + vFmt.DataHrBR(new Date()));
                return false;
            } else {
                if (vCfgDado.getIP().equals("localhost")) {
                    return new mArquivo().isDirectory(oFile);
                } else {
                    SlgInterface vCon = vConexaoServ.getConInterface(oSenha);
                    if (vCon == null) {
                        return false;
                    } else {
                        return vCon.isDirectory(oSenha, oFile);
                    }
                }
            }
        } catch (Exception Erro) {
            vErro.Gravar(Erro);
            vConexaoServ.resetConexao();
            return false;
        }
    }

    /**
     * RecordSet overload. oSqlVerific and oCampoVerific go unchanged to SlgDao.Insert or the
     * relay, and null marks refusal, no connection or an error.
     */
    @Override
    public String Insert(String oDB, String oSql, RecordSet oRs, String oSqlVerific, String oCampoVerific) throws RemoteException {
        try {
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            if (!vCfgDado.getSenhaServ().equals(oDB.split(",")[1])) {
                vErro.Gravar("Acesso negado " + vFmt.DataHrBR(new Date()));
                return null;
            } else {
                if (vCfgDado.getIP().equals("localhost")) {
                    return new SlgDao().Insert(oDB, oSql, oRs, oSqlVerific, oCampoVerific);
                } else {
                    SlgInterface vCon = vConexaoServ.getConInterface(oDB.split(",")[1]);
                    if (vCon == null) {
                        return null;
                    } else {
                        return vCon.Insert(oDB, oSql, oRs, oSqlVerific, oCampoVerific);
                    }
                }
            }
        } catch (Exception Erro) {
            vErro.Gravar(Erro);
            vConexaoServ.resetConexao();
            return null;
        }
    }

    /**
     * String[] overload where the verification field is an int. Unlike the RecordSet overload it
     * declares no RemoteException, and the catch turns every failure into null.
     */
    @Override
    public String Insert(String oDB, String oSql, String[] oDado, String oSqlVerific, int oCampoVerific) {
        try {
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            if (!vCfgDado.getSenhaServ().equals(oDB.split(",")[1])) {
                vErro.Gravar("Acesso negado " + vFmt.DataHrBR(new Date()));
                return null;
            } else {
                if (vCfgDado.getIP().equals("localhost")) {
                    return new SlgDao().Insert(oDB, oSql, oDado, oSqlVerific, oCampoVerific);
                } else {
                    SlgInterface vCon = vConexaoServ.getConInterface(oDB.split(",")[1]);
                    if (vCon == null) {
                        return null;
                    } else {
                        return vCon.Insert(oDB, oSql, oDado, oSqlVerific, oCampoVerific);
                    }
                }
            }
        } catch (Exception Erro) {
            vErro.Gravar(Erro);
            vConexaoServ.resetConexao();
            return null;
        }
    }

    /**
     * Binary overload: oByteFile travels with oColDado to SlgDao or the relay, under the same
     * null-on-failure rule.
     */
    @Override
    public String Insert(String oDB, String oSql, String oColDado, byte[] oByteFile, String oSqlVerific, int oCampoVerific) {
        try {
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            if (!vCfgDado.getSenhaServ().equals(oDB.split(",")[1])) {
                vErro.Gravar("Acesso negado " + vFmt.DataHrBR(new Date()));
                return null;
            } else {
                if (vCfgDado.getIP().equals("localhost")) {
                    return new SlgDao().Insert(oDB, oSql, oColDado, oByteFile, oSqlVerific, oCampoVerific);
                } else {
                    SlgInterface vCon = vConexaoServ.getConInterface(oDB.split(",")[1]);
                    if (vCon == null) {
                        return null;
                    } else {
                        return vCon.Insert(oDB, oSql, oColDado, oByteFile, oSqlVerific, oCampoVerific);
                    }
                }
            }
        } catch (Exception Erro) {
            vErro.Gravar(Erro);
            vConexaoServ.resetConexao();
            return null;
        }
    }

    /**
     * Applies the RecordSet with oSql through SlgDao.Update or the relay. Null covers refusal, no
     * connection and errors.
     */
    @Override
    public String Update(String oDB, String oSql, RecordSet oRs) throws RemoteException {
        try {
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            if (!vCfgDado.getSenhaServ().equals(oDB.split(",")[1])) {
                vErro.Gravar("Acesso negado " + vFmt.DataHrBR(new Date()));
                return null;
            } else {
                if (vCfgDado.getIP().equals("localhost")) {
                    return new SlgDao().Update(oDB, oSql, oRs);
                } else {
                    SlgInterface vCon = vConexaoServ.getConInterface(oDB.split(",")[1]);
                    if (vCon == null) {
                        return null;
                    } else {
                        return vCon.Update(oDB, oSql, oRs);
                    }
                }
            }
        } catch (Exception Erro) {
            vErro.Gravar(Erro);
            vConexaoServ.resetConexao();
            return null;
        }
    }

    @Override
    public String addRow(String oDB, String oSql, String oTabelaColunaId, Object... oDado) throws RemoteException {
        try {
            cfgDado vCfgDado = new SlgCfg().LerCfg("");
            if (!vCfgDado.getSenhaServ().equals(oDB.split(",")[1])) {
                // Unlike the other methods, a refused password here writes nothing to the log, so
                // denied addRow calls leave no entry in the log file.
                return "Acesso negado";
            } else {
                if (vCfgDado.getIP().equals("localhost")) {
                    return new SlgDao().addRow(oDB, oSql, oTabelaColunaId, oDado);
                } else {
                    SlgInterface vCon = vConexaoServ.getConInterface(oDB.split(",")[1]);
                    if (vCon == null) {
                        // Reports a missing relay connection as text, matching ExecuteSql rather
                        // than the null used by most methods.
                        return "Erro de conexão";
                    } else {
                        return vCon.addRow(oDB, oSql, oTabelaColunaId, oDado);
                    }
                }
            }
        } catch (Exception Erro) {
            vErro.Gravar(Erro);
            vConexaoServ.resetConexao();
            // As in ExecuteSql, the exception's message is returned to the caller after the error
            // is logged and the connection is reset.
            return Erro.getLocalizedMessage();
        }
    }
}
