/*
 * Reads user data through SlgDao: login and name lists, one user's record, and the access levels
 * open to a given user. Each method logs any exception through vErro and returns null instead of
 * throwing, so callers must check for null.
 */
package slg.condao.adm;

import slg.condao.RecordSet;
import slg.condao.SlgDao;
import slg.condao.SlgLogErro;

public class mUsuario {

	SlgDao vDao = new SlgDao();
	SlgLogErro vErro = new SlgLogErro();

	public mUsuario() {

	}
	
	public RecordSet getListaIdUsuario(String oDB) {
		try {
			return vDao.getRst(oDB, "SELECT Usuario FROM Usuarios ORDER BY Usuario ");
		} catch (Exception ex) {
			vErro.Gravar("mUsuario.getListaIdUsuario: " + ex);
			return null;
		}
	}

	public RecordSet getListaNomeUsuario(String oDB) {
		try {
			return vDao.getRst(oDB, "SELECT Nome FROM Usuarios ORDER BY Nome");
		} catch (Exception ex) {
			vErro.Gravar("mUsuario.getListaNomeUsuario: " + ex);
			return null;
		}
	}

	/**
	 * The user's Nivel text is read first. When it is empty, including when no user row exists, or
	 * contains "Administrador", every distinct level is listed. Otherwise only levels whose text
	 * occurs inside the user's level are listed, without the two admin levels. Example: a level
	 * "Vendas Compras" yields Compras and Vendas if those rows exist.
	 */
	public RecordSet getListaNivelAcesso(String oDB, String oCriterio) {
		try {
			String vNivelPermitido = "";
			RecordSet vRst = vDao.getRst(oDB, "SELECT Nivel FROM Usuarios WHERE (((Usuario)=?))", oCriterio);
			if (vRst.next()) {
				vNivelPermitido = vRst.getString("Nivel");
			}
			if (vNivelPermitido.contains("Administrador") == false && vNivelPermitido.equals("") == false) {
				// the level text goes into a string literal, so its quotes are doubled
				vRst = vDao.getRst(oDB, "SELECT [Nivel permitido]"
						+ " FROM AcessoDosObjetos"
						+ " WHERE ((('" + vNivelPermitido.replace("'", "''") + "') Like '%' & [Nivel permitido] & '%')"
						+ " AND (([Nivel permitido])<>'Administrador' And ([Nivel permitido])<>'Cadastro de usuários'))"
						+ " GROUP BY [Nivel permitido]"
						+ " ORDER BY [Nivel permitido]");
			} else {
				vRst = vDao.getRst(oDB, "SELECT [Nivel permitido] FROM AcessoDosObjetos GROUP BY [Nivel permitido]ORDER BY [Nivel permitido]");
			}
			return vRst;
		} catch (Exception ex) {
			vErro.Gravar("mUsuario.getListaNomeUsuario: " + ex);
			return null;
		}
	}

	/**
	 * Searches by login when oUsuario is non-empty, else by name; when both are empty no query
	 * runs and the result is null.
	 */
	public RecordSet getDadoUsuario(String oDB, String oUsuario, String oNome) {
		try {
			RecordSet vRst = null;
			if (oUsuario.equals("") == false) {
				vRst = vDao.getRst(oDB, "SELECT * FROM Usuarios WHERE (((Usuario)=?))", oUsuario);
			} else if (oNome.equals("") == false) {
				vRst = vDao.getRst(oDB, "SELECT * FROM Usuarios WHERE (((Nome)=?))", oNome);
			}
			return vRst;
		} catch (Exception ex) {
			vErro.Gravar("mUsuario.getListaNomeUsuario: " + ex);
			return null;
		}
	}

}
