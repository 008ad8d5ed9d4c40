/*
 * Holds an array of file names, null until assigned, which getArquivoUpdate returns as is.
 */
package slg.condao.upd;

import slg.condao.SlgLogErro;

public class mUpdate {

	private SlgLogErro vErro = new SlgLogErro();
	String[] vNomeArquivo;

	public mUpdate() {

	}

	public String[] getArquivoUpdate() {
		return vNomeArquivo;
	}

}
