/*
 * Extracts the file entries of a zip archive and zips a single file, using 1024-byte buffers and
 * optional dialogs. Extraction either flattens entries into a given folder or keeps their relative
 * paths under the working directory, skipping any that resolve outside it. getOutStream creates
 * parent folders as needed.
 */
package slg.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

public class mZip {

    // Extrail arquivo
    public void extrairAquivo(String oArqZip, String oPastaExtract, boolean oMsg) {
        byte[] buffer = new byte[1024];
        FileOutputStream vOutStream = null;
        ZipInputStream vZipStream = null;

        try {

            String vCaminhoArquivo = "";
            String vArquivo = "";
            vZipStream = new ZipInputStream(new FileInputStream(oArqZip));
            ZipEntry vZentry = vZipStream.getNextEntry();

            while (vZentry != null) {
                vCaminhoArquivo = vZentry.getName();

                // With a target folder, only the name after the last / or \ is kept and appended
                // to oPastaExtract by plain concatenation. The folder string therefore needs its
                // trailing separator, and entries with equal names overwrite each other.
                if (!oPastaExtract.equals("")) {
                    int vUltimaBarra = Math.max(vCaminhoArquivo.lastIndexOf("/"), vCaminhoArquivo.lastIndexOf("\\"));
                    if (vUltimaBarra != -1) {
                        vArquivo = vCaminhoArquivo.substring(vUltimaBarra + 1);
                    } else {
                        vArquivo = vCaminhoArquivo;
                    }

                    vCaminhoArquivo = oPastaExtract + vArquivo;
                } else if (!dentroDaPastaAtual(vCaminhoArquivo)) {
                    vZentry = vZipStream.getNextEntry();
                    continue;
                }

                // Directory entries get no stream and are skipped; the folders their files need
                // come from mkdirs in getOutStream.
                vOutStream = vZentry.isDirectory() ? null : getOutStream(vCaminhoArquivo);

                if (vOutStream == null) {
                    vZentry = vZipStream.getNextEntry();
                    continue;
                }

                int n;
                while ((n = vZipStream.read(buffer)) > -1) {
                    vOutStream.write(buffer, 0, n);
                }
                vOutStream.close();
                vZipStream.closeEntry();
                vZentry = vZipStream.getNextEntry();
            }
            vZipStream.close();
            if (oMsg) {
                // The message shows the path of the last entry handled.
                JOptionPane.showMessageDialog(null, "A extração foi concluída com sucesso!\nLocal: " + vCaminhoArquivo, "Extração de arquivo", JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception ex) {
            if (oMsg) {
                JOptionPane.showMessageDialog(null, "A um erro ao extrair o arquivo. O arquivo não foi extraido!\n" + ex, "mZip.extrairAquivo", JOptionPane.ERROR_MESSAGE);
            }
        } finally {
            try {
                if (vOutStream != null) {
                    vOutStream.close();
                }
                if (vZipStream != null) {
                    vZipStream.close();
                }
            } catch (IOException ex) {
            }
        }
    }

    private boolean dentroDaPastaAtual(String oCaminhoArquivo) throws IOException {
        // Canonical paths resolve ".." and links before the prefix test, and Path.startsWith
        // compares whole name elements, so "/base2" is not inside "/base".
        File vBase = new File("").getCanonicalFile();
        File vDestino = new File(oCaminhoArquivo).getCanonicalFile();
        return vDestino.toPath().startsWith(vBase.toPath());
    }

    private FileOutputStream getOutStream(String oCaminhoArquivo) throws IOException {
        // getAbsoluteFile ensures a bare file name still has a parent folder to create.
        new File(oCaminhoArquivo).getAbsoluteFile().getParentFile().mkdirs();
        return new FileOutputStream(oCaminhoArquivo);
    }

    // Zipar arquivo
    public boolean ziparAquivo(String oArquivo, String oLocalArqSalvar, boolean oMsg) {
        byte[] buffer = new byte[1024];
        ZipOutputStream vZos = null;
        FileInputStream vFis = null;
        try {
            mPastaArquivo vPastaAquivo = new mPastaArquivo();
            // Empty arguments are filled in through mPastaArquivo. An empty source comes from
            // getArquivo. An empty target is the source with its last extension replaced, e.g.
            // "C:/dados/rel.txt" becomes "C:/dados/rel.zip", and is then passed to salvarArquivo.
            if (oArquivo.equals("")) {
                oArquivo = vPastaAquivo.getArquivo("", "C:/");
            }

            if (oLocalArqSalvar.equals("")) {
                oLocalArqSalvar = oArquivo.replaceFirst("\\.[^./\\\\]*$", "") + ".zip";
                oLocalArqSalvar = vPastaAquivo.salvarArquivo("zip", oLocalArqSalvar);
            }
            FileOutputStream vFos = new FileOutputStream(oLocalArqSalvar);
            vZos = new ZipOutputStream(vFos);
            // The archive holds one entry, named after the file alone for absolute paths or after
            // the relative path as given.
            ZipEntry vZe = new ZipEntry(new File(oArquivo).isAbsolute() ? new File(oArquivo).getName() : oArquivo);
            vZos.putNextEntry(vZe);

            vFis = new FileInputStream(oArquivo);
            int vLen;
            while ((vLen = vFis.read(buffer)) > 0) {
                vZos.write(buffer, 0, vLen);
            }
            vFis.close();
            vZos.closeEntry();
            //fecha arquivo compacatdo
            vZos.close();
            if (oMsg) {
                JOptionPane.showMessageDialog(null, "O arquivo foi compactado com sucesso!\nLocal: " + oLocalArqSalvar, "Extração de arquivo", JOptionPane.INFORMATION_MESSAGE);
            }
            return true;

        } catch (Exception ex) {
            // Any failure returns false without a dialog, even when oMsg is true.
            return false;

        } finally {
            try {
                if (vFis != null) {
                    vFis.close();
                }
                if (vZos != null) {
                    vZos.close();
                }
            } catch (IOException ex) {
            }
        }
    }

    public static void main(String[] args) {
    }
}
