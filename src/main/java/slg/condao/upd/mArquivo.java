/*
 * Writes bytes to a caller-given path, reads a file back, deletes one, and lists a folder by name
 * prefix or extension. Listings come in pairs: one method returns File objects and encotraArquivo
 * or getListaDeArquivo turns them into "name/lastModified" strings. Failures come back as null or
 * as an error string, not as exceptions.
 */
package slg.condao.upd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

import slg.condao.SlgLogErro;

public class mArquivo {

	public String upLoad(String oPastaArquivo, byte[] oArquivoBin) {
		SlgLogErro vErro = new SlgLogErro();
		try {
			// The parent folder comes from the last "/" or, failing that, the last "\"; a path
			// with no separator after its first character is refused with a message.
			if (oPastaArquivo.lastIndexOf("/") > 0) {
				new File(oPastaArquivo.substring(0, oPastaArquivo.lastIndexOf("/"))).mkdirs();
			} else if (oPastaArquivo.lastIndexOf("\\") > 0) {
				new File(oPastaArquivo.substring(0, oPastaArquivo.lastIndexOf("\\"))).mkdirs();
			} else {
				return "Separador de pasta inválido!";
			}
			File vArquivo = new File(oPastaArquivo);
			FileOutputStream vSaida = new FileOutputStream(vArquivo);
			vSaida.write(oArquivoBin);
			vSaida.close();
			return "";
		} catch (Exception Erro) {
			vErro.Gravar("mArquivo.upLoad: " + Erro);
			// Returns "" on success, otherwise the cause's text when there is one, else the
			// exception's own text.
			return Erro.getCause() != null ? Erro.getCause().toString() : Erro.toString();
		}
	}

	public byte[] download(String oArquivo) {
		SlgLogErro vErro = new SlgLogErro();
		try {
			File file = new File(oArquivo);
			// The buffer is sized from the file's length and filled by a single read call; a
			// missing file fails on opening and gives null.
			byte[] buffer = new byte[(int) file.length()];
			@SuppressWarnings("resource")
			BufferedInputStream input = new BufferedInputStream(new FileInputStream(file.getAbsolutePath()));
			input.read(buffer, 0, buffer.length);
			input.close();
			return buffer;
		} catch (Exception ex) {
			vErro.Gravar("mArquivo.download: " + ex);
			return null;
		}
	}

	public File downLoadFile(String oPastaArquivo) {
		try {
			return new File(oPastaArquivo);
		} catch (Exception e) {
			return null;
		}
	}

	public String excluiArquivo(String oPastaArquivo) throws IOException {
		try {
			new File(oPastaArquivo).delete();
			return "";
		} catch (Exception ex) {
			return ex.toString();
		}
	}

	private File[] encotraArquivoNaPasta(String oPasta, String oNomeAquivo) {
		File vPasta = new File(oPasta);
		try {
			if (oNomeAquivo.equals("")) {
				return vPasta.listFiles();
			} else {
				File[] vListFile = vPasta.listFiles(new FileFilter() {
					@Override
					public boolean accept(File pathname) {
						return pathname.getName().startsWith(oNomeAquivo);
					}
				});
				return vListFile;
			}
		} catch (Exception e) {
			return null;
		}
	}

	public String[] encotraArquivo(String oPasta, String oNomeAquivo) {
		String vListaNomeArquivo = new String();
		try {
			// listFiles yields null when oPasta is not a readable folder, so the loop throws and
			// null is returned. Entries are comma-joined and split: "a.txt/5,b.txt/9," gives two
			// items, and an empty folder gives one empty string.
			for (File vAquivo : encotraArquivoNaPasta(oPasta, oNomeAquivo)) {
				vListaNomeArquivo = vListaNomeArquivo + vAquivo.getName() + "/" + vAquivo.lastModified() + ",";
			}
			return vListaNomeArquivo.split(",");
		} catch (Exception e) {
			return null;
		}
	}

	public File[] getListFile(String oPasta, String oTipo) {
		File vPasta = new File(oPasta);
		try {
			if (oTipo.equals("")) {
				return vPasta.listFiles();
			} else {
				FilenameFilter fileNameFilter = new FilenameFilter() {

					@Override
					public boolean accept(File dir, String name) {
						// The extension is the text after the last dot, which must come after the
						// first character. Matching is a substring search in oTipo, so "jar,txt"
						// accepts "x.txt" and also "x.ar".
						if (name.lastIndexOf('.') > 0) {
							// get last index for '.' char
							String str = null;
							int lastIndex = name.lastIndexOf('.') + 1;

							// get extension
							str = name.substring(lastIndex);

							// match path name extension
							if (oTipo.indexOf(str) != -1) {
								return true;
							}
						}
						return false;
					}
				};
				return vPasta.listFiles(fileNameFilter);
			}
		} catch (Exception e) {
			return null;
		}
	}

	public String[] getListaDeArquivo(String oPasta, String oTipo) {
		String vListaNomeArquivo = "";
		try {
			for (File vAquivo : getListFile(oPasta, oTipo)) {
				vListaNomeArquivo = vListaNomeArquivo + vAquivo.getName() + "/" + vAquivo.lastModified() + ",";
			}
			return vListaNomeArquivo.split(",");
		} catch (Exception e) {
			return null;
		}
	}

	public boolean isDirectory(File oFile) {
		try {
			return oFile.isDirectory();
		} catch (Exception e) {
			return false;
		}
	}

}
