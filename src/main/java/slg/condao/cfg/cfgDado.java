/*
 * Holds a server IP and password plus up to 10 database entries of five fields, all stored encoded
 * by codificaDado and decoded on every get. The row cursor vRow picks the entry used by the
 * per-database setters and getters; encontraDB or next after beforeFirst sets it. At -1 those
 * accessors throw ArrayIndexOutOfBoundsException. The cursor is transient, so SlgCfg serializes
 * only the encoded data.
 */
package slg.condao.cfg;

import java.io.Serializable;
import java.net.InetAddress;

import javax.swing.JOptionPane;

import slg.condao.SlgLogErro;
import slg.util.mFormat;

public class cfgDado implements Serializable {
	private static final long serialVersionUID = 1L;

	private transient int vRow = -1;

	private String vIP;
	private String vSenhaServ;

	private String vDadoDB[][] = new String[10][5];
	// {DB, Url, TpDB, UserDB, PassDB}

	public cfgDado() {

	}

	/**
	 * Stops at the first row whose decoded name equals oNomeDB, leaving vRow there. With no match
	 * vRow becomes -1 and a message is logged; for an empty name it reports that all 10 rows are
	 * used.
	 */
	public void encontraDB(String oNomeDB) {
		String vNomeDB = null;
		mFormat vFmt = new mFormat();
		for (vRow = 0; vRow < vDadoDB.length; vRow++) {
			if (vFmt.Nz(decodificaDado(vDadoDB[vRow][0]), "").equals(oNomeDB)) {
				vNomeDB = oNomeDB;
				break;
			}
		}
		if (vNomeDB == null) {
			vRow = -1;
			if (oNomeDB.equals("")) {
				SlgLogErro le = new SlgLogErro();
				le.Gravar("encontraDB: O limite de 10 Bancos de dados já foi preenchido!");
				le = null;
			} else {
				SlgLogErro le = new SlgLogErro();
				le.Gravar("encontraDB: Banco de dados " + oNomeDB + " não foi encontrado!");
				le = null;
			}
		}
	}

	/**
	 * Moves from -1 through row 9; at row 9 it returns false without moving.
	 */
	public boolean next() throws Exception {
		if (vRow < (vDadoDB.length - 1)) {
			vRow++;
			return true;
		} else {
			return false;

		}
	}

	public void beforeFirst() {
		vRow = -1;
	}

	public void setIP(String oIP) {
		vIP = codificaDado(oIP);
	}

	public void setSenhaServ(String oSenhaServ) {
		vSenhaServ = codificaDado(oSenhaServ);
	}

	public void setNomeDB(String oNomeDB) {
		vDadoDB[vRow][0] = codificaDado(oNomeDB);
	}

	public void setURL(String oURL) {
		vDadoDB[vRow][1] = codificaDado(oURL);
	}

	public void setTipoDB(String oTipoDB) {
		vDadoDB[vRow][2] = codificaDado(oTipoDB);
	}

	public void setUsuarioDB(String oUsuarioDB) {
		vDadoDB[vRow][3] = codificaDado(oUsuarioDB);
	}

	public void setSenhaDB(String oSenhaDB) {
		vDadoDB[vRow][4] = codificaDado(oSenhaDB);
	}

	/**
	 * Gives "localhost" when the stored IP equals this machine's address; a lookup failure is
	 * shown and yields "".
	 */
	public String getIP() {
		try {
			String vIPPC = InetAddress.getLocalHost().getHostAddress();
			String vIPServer = decodificaDado(vIP);
			if (vIPServer.equals(vIPPC) == false) {
				return vIPServer;
			} else {
				return "localhost";
			}
		} catch (Exception Erro) {
			JOptionPane.showMessageDialog(null,
					"Houve um erro ao obte o IP do servidor!\n" + Erro,
					"cfgDado.getIP",
					JOptionPane.ERROR_MESSAGE);
			return "";
		}
	}

	public String getSenhaServ() {
		return decodificaDado(vSenhaServ);
	}

	public String getNomeDB() {
		return decodificaDado(vDadoDB[vRow][0]);
	}

	public String getURL() {
		return decodificaDado(vDadoDB[vRow][1]);
	}

	public String getTipoDB() {
		return decodificaDado(vDadoDB[vRow][2]);
	}

	public String getUsuarioDB() {
		return decodificaDado(vDadoDB[vRow][3]);
	}

	public String getSenhaDB() {
		return decodificaDado(vDadoDB[vRow][4]);
	}

	/**
	 * Trims, then takes characters in pairs from the end. The first one's decimal code is prefixed
	 * by its digit count, the second's code is appended, and that number is written in hex
	 * followed by one digit for the hex length; a lone leftover character forms its own group. A
	 * two-digit group count leads. Example: "AB" gives "26665", hex 6829, group "68294", result
	 * "0168294". Any exception returns "Erro".
	 */
	public String codificaDado(String oDadoCodificar) {
		try {
			String vSenhaNum = "";
			String vSenhaHex = "";
			int vCont = 1;
			int vContGrupo = 0;

			oDadoCodificar = oDadoCodificar.trim();
			for (int i = (oDadoCodificar.length() - 1); i >= 0; i--) {
				if (vCont == 1) {
					vSenhaNum = Integer.toString(oDadoCodificar.charAt(i)).length()
							+ Integer.toString(oDadoCodificar.charAt(i));
					vCont = vCont + 1;
				} else if (vCont == 2) {
					vSenhaNum = vSenhaNum + Integer.toString(oDadoCodificar.charAt(i));
					vSenhaHex = vSenhaHex
							+ Integer.toHexString(Integer.parseInt(vSenhaNum))
							+ Integer.toHexString(Integer.parseInt(vSenhaNum)).length();
					vContGrupo = vContGrupo + 1;
					vSenhaNum = "";
					vCont = 1;
				}
			}
			if (vSenhaNum.equals("") == false) {
				vSenhaHex = vSenhaHex
						+ Integer.toHexString(Integer.parseInt(vSenhaNum))
						+ Integer.toHexString(Integer.parseInt(vSenhaNum)).length();
				vContGrupo++;
			}

			if (vContGrupo < 10) {
				vSenhaHex = "0" + vContGrupo + vSenhaHex;
			} else {
				vSenhaHex = vContGrupo + vSenhaHex;
			}
			return vSenhaHex;
		} catch (Exception Erro) {
			SlgLogErro le = new SlgLogErro();
			le.Gravar("Codific: " + Erro);
			le = null;
			return "Erro";
		}
	}

	/**
	 * Reads the group count, then takes groups from the end, each sized by its trailing digit. The
	 * leading decimal digit gives the length of the later character's code, and any digits after
	 * it are the earlier character. Example: "0168294" gives 26665, prefix 2, so 65 then 66, "AB".
	 */
	public String decodificaDado(String oDadoDecodificar) {
		try {
			if (oDadoDecodificar == null) {
				return oDadoDecodificar;
			} else {
				int vPs = 0;
				int vPsHex = 0;
				int vQtdeGrupo = 0;
				int vQtdeCaracter = 0;
				int vNumCaracter = 0;
				String vDecod = "";
				String vSenhaHexa = "";
				String vNumCod = "";
				vQtdeGrupo = Integer.parseInt(oDadoDecodificar.substring(0, 2));
				vPsHex = oDadoDecodificar.length();
				for (int i = 1; i <= vQtdeGrupo; i++) {
					vQtdeCaracter = Integer.parseInt(oDadoDecodificar.substring((vPsHex - 1), (vPsHex)));
					vSenhaHexa = oDadoDecodificar.substring((vPsHex - (vQtdeCaracter + 1)),
							(vPsHex - 1));
					vNumCod = Integer.valueOf(vSenhaHexa, 16).toString();
					vPs = Integer.parseInt(vNumCod.substring(0, 1));

					if (vNumCod.substring(1 + vPs).equals("") == false) {
						vNumCaracter = Integer.parseInt(vNumCod.substring(1 + vPs));
						vDecod = vDecod + new Character((char) vNumCaracter).toString();
					}

					vNumCaracter = Integer.parseInt(vNumCod.substring(1, vPs + 1));
					vDecod = vDecod + new Character((char) vNumCaracter).toString();

					vPsHex = vPsHex - (vQtdeCaracter + 1);
				}
				return vDecod;
			}
		} catch (Exception Erro) {
			SlgLogErro le = new SlgLogErro();
			le.Gravar("Decod: " + Erro);
			le = null;
			return "Erro";
		}

	}

}
