/*
 * Saves and loads one cfgDado as a Java-serialized object in Config.cfg under a fixed folder;
 * errors are shown in a dialog instead of being thrown.
 */
package slg.condao.cfg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JOptionPane;

public class SlgCfg {

	private String vPastaCfg = "C:/ProgramData/Sysg/";

	public void salvaCfg(cfgDado oCfgDado) {
		try {
			oCfgDado.beforeFirst();
			// Creates the folder on the first save; mkdirs does nothing when it already exists.
			new File(vPastaCfg).mkdirs();
			try (FileOutputStream vArquivo = new FileOutputStream(vPastaCfg + "Config.cfg");
					ObjectOutputStream vObjOutpStrem = new ObjectOutputStream(vArquivo)) {
				vObjOutpStrem.writeObject(oCfgDado);
				vObjOutpStrem.flush();
			}
		} catch (Exception Erro) {
			JOptionPane.showMessageDialog(null,
					"Ocorreu um erro ao salver os dado de configuração!\n" + Erro,
					"salvando dados de configuração - SlgCfg",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	public cfgDado LerCfg(String NomeDB) {
		try {
			if (new File(vPastaCfg + "Config.cfg").exists()) {
				cfgDado vCfgDado;
				try (FileInputStream vArquivo = new FileInputStream(vPastaCfg + "Config.cfg");
						ObjectInputStream vObjInpStrem = new ObjectInputStream(vArquivo)) {
					vCfgDado = (cfgDado) vObjInpStrem.readObject();
				}
				// The transient cursor is not restored and reads 0 after loading, so with an empty
				// name the first row stays selected.
				if (NomeDB.equals("") == false) {
					vCfgDado.encontraDB(NomeDB);
				}
				return vCfgDado;
			} else {
				// Without a saved file a blank object is returned, still positioned by name, so
				// the caller can fill a row and save it.
				cfgDado vCfgDado = new cfgDado();
				vCfgDado.encontraDB(NomeDB);
				return vCfgDado;
			}

		} catch (Exception Erro) {
			JOptionPane.showMessageDialog(null,
					"Ocorreu um erro ao ler os dado de configuração!\n" + Erro,
					"Lendo dados de configuração - LerCfg",
					JOptionPane.ERROR_MESSAGE);
			// null tells the caller that reading or casting the file failed.
			return null;
		}
	}

}
