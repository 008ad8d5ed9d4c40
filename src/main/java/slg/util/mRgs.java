/*
 * Runs a trial-or-licensed check stored in the Windows registry under HKEY_LOCAL_MACHINE, keyed by
 * the CPU serial from PCInfo and a system name. verificaRegistro derives two key names and finds
 * whichever exists. It hands that key to obterDadoRegistro, which either recognises a stored
 * release key equal to obterKey or counts days since a stored start date. fechaMantem acts on that
 * result, and gravaKey writes an accepted release key under both names. codDado and decodDado are
 * the reversible digit/hex encoding used for key names, key parts, the date and the counter.
 */
package slg.util;

import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

public class mRgs {

    private String vCaminhoRegEdit = "SOFTWARE\\Microsoft\\";
    private PCInfo vPCInfo = new PCInfo();

    //retorna a quantidade dias que falta ou tot
    public String verificaRegistro(String oSistema) {
        // Returns "Oficial:<key>" when released, the day count as text during the trial, or "Erro"
        // after a dialog when neither key exists or anything throws.
        String vChave1 = "";
        String vChave2 = "";
        String vCPU = "";
        try {
            String vSistema = oSistema;
            vCPU = codDado(vPCInfo.getSerialNumber("cpu"));
            vSistema = codDado(vSistema);
            // Key names join the encoded system name with a prefix of the encoded CPU serial.
            // Short serials use thirds (length 9 gives 3 and 6 characters) and longer ones use 5
            // and 10. obterChave12 repeats this derivation, so both must change together.
            if (vCPU.length() <= 10) {
                int vLength = vCPU.length() / 3;
                vChave1 = "1" + vSistema + vCPU.substring(0, vLength);
                vChave2 = "2" + vCPU.substring(0, vLength * 2) + vSistema;
            } else {
                vChave1 = "1" + vSistema + vCPU.substring(0, 5);
                vChave2 = "2" + vCPU.substring(0, 10) + vSistema;
            }
            // Whichever key exists becomes the primary one; the other is passed along so the day
            // counter is written to both.
            if (Advapi32Util.registryKeyExists(WinReg.HKEY_LOCAL_MACHINE, vCaminhoRegEdit + vChave1)) {
                return obterDadoRegistro(oSistema, vChave1, vChave2);
            } else if (Advapi32Util.registryKeyExists(WinReg.HKEY_LOCAL_MACHINE, vCaminhoRegEdit + vChave2)) {
                return obterDadoRegistro(oSistema, vChave2, vChave1);
            } else {
                JOptionPane.showMessageDialog(null, "O sistema não foi instalado corretamente. Reinstale o sistema para corrigir o problema!", "Sistema inválido", JOptionPane.ERROR_MESSAGE);
                return "Erro";
            }
        } catch (Exception Erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao validar o sistema. Reinstale o sistema para corrigir o problema!" + Erro, "Sistema inválido", JOptionPane.ERROR_MESSAGE);
            return "Erro";
        }
    }

    //retorna as duas chaves do registro separadas por ";"
    private String obterChave12(String oSistema) {
        // On failure the dialog shows and the partly built pair, possibly just ";", is returned.
        String vChave1 = "";
        String vChave2 = "";
        String vCPU = "";
        try {
            vCPU = codDado(vPCInfo.getSerialNumber("cpu"));
            oSistema = codDado(oSistema);
            if (vCPU.length() <= 10) {
                int vLength = vCPU.length() / 3;
                vChave1 = "1" + oSistema + vCPU.substring(0, vLength);
                vChave2 = "2" + vCPU.substring(0, vLength * 2) + oSistema;
            } else {
                vChave1 = "1" + oSistema + vCPU.substring(0, 5);
                vChave2 = "2" + vCPU.substring(0, 10) + oSistema;
            }
        } catch (Exception Erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter o valor da chave!" + Erro, "Validação do sistema", JOptionPane.ERROR_MESSAGE);
        }
        return vChave1 + ";" + vChave2;
    }

    //obter Chave
    private String obterKey(String oSistema) {
        String vKeyValor = "";
        String vCPU = "";
        String vCpuR = "";
        try {
            vCPU = vPCInfo.getSerialNumber("cpu");
            // Walks the raw serial from the end, keeping characters at even indexes and inserting
            // one "-" once the position drops below half the length, so "ABCDEF" gives "EC-A". The
            // system name and each side are then encoded and joined with "-". A serial too short
            // to get the dash makes index [1] throw, so the dialog shows and "" is returned.
            for (int i = vCPU.length(); i > 0; i--) {
                if (i < (vCPU.length() / 2) && !vCpuR.contains("-")) {
                    vCpuR += "-";
                }
                if ((i % 2) > 0) {
                    vCpuR += vCPU.substring(i - 1, i);
                }
            }
            vKeyValor = codDado(oSistema) + "-" + codDado(vCpuR.split("-")[0]) + "-" + codDado(vCpuR.split("-")[1]);
        } catch (Exception Erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter o valor da chave!" + Erro, "Validação do sistema", JOptionPane.ERROR_MESSAGE);
        }
        return vKeyValor;
    }

     //obter serial embaralhado da CPU
    public String obterSerial() {
        String vCPU = "";
        String vCpuR = "";
        try {
            vCPU = vPCInfo.getSerialNumber("cpu");
            // Rotates the serial by thirds (middle, tail, head) and reverses it: "ABCDEFG" has
            // vDiv 2, becomes "CDEFGAB", then "BAGFEDC".
            int vDiv= vCPU.length() /3;
            vCPU= vCPU.substring(vDiv,vDiv*2)+vCPU.substring(vDiv*2)+vCPU.substring(0,vDiv);
            for (int i = vCPU.length(); i > 0; i--) {
                vCpuR +=  vCPU.substring(i - 1, i);
            }
            return vCpuR;
        } catch (Exception Erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter o valor da chave!" + Erro, "Validação do sistema", JOptionPane.ERROR_MESSAGE);
        }
        return "Erro";
    }
    //retorna a quantidade dias que falta ou tot
    private String obterDadoRegistro(String oSistema, String oChave1, String oChave2) {
        String vKey = "";
        String vCont = "";
        String vDataReg = "";
        try {
            vKey = Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE, vCaminhoRegEdit + oChave1, "KEY");
            if (!vKey.equals("")) {
                // KEY holds three segments, each a two-digit length followed by that many
                // characters, stored as part1, part0, part2. This reassembles them as
                // part0-part1-part2: for "02ab03xyz01q" the lengths are 2, 3 and 1, and the result
                // is "xyz-ab-q".
                int vSq1 = Integer.parseInt(vKey.substring(0, 2));
                int vSq2 = Integer.parseInt(vKey.substring(0 + 2 + vSq1, vSq1 + 4));
                int vSq3 = Integer.parseInt(vKey.substring(0 + 4 + vSq1 + vSq2, vSq1 + vSq2 + 6));
                vKey = vKey.substring(0 + 4 + vSq1, vSq1 + vSq2 + 4) + "-" + vKey.substring(2, vSq1 + 2) + "-" + vKey.substring(0 + 6 + vSq1 + vSq2, vSq1 + vSq2 + vSq3 + 6);
            }
            if (vKey.equals(obterKey(oSistema))) {
                return "Oficial:" + vKey;
            } else {
                //Verificar data inicial
                vDataReg = Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE, vCaminhoRegEdit + oChave1, "DT");
                // Both DT and CNT drop one leading character before decoding; DT decodes to a
                // dd/MM/yyyy date.
                SimpleDateFormat vFomato = new SimpleDateFormat("dd/MM/yyyy");
                Date vDtReg = vFomato.parse(decodDado(vDataReg.substring(1, vDataReg.length())));
                //Verificar registro
                vCont = Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE, vCaminhoRegEdit + oChave1, "CNT");
                vCont = decodDado(vCont.substring(1, vCont.length()));

                // Uses long division before widening, so vTempo holds whole elapsed days. Only
                // when that exceeds the stored count are both keys updated and the new count
                // returned. Otherwise the stored count is returned, so setting the clock back
                // never lowers it.
                double vTempo = (new Date().getTime() - vDtReg.getTime()) / (24 * 60 * 60 * 1000);
                if (vTempo > Integer.parseInt(vCont)) {
                    vCont = "1" + codDado(Integer.toString((int) vTempo));
                    //Grava no Registro 1^sq
                    Advapi32Util.registrySetStringValue(WinReg.HKEY_LOCAL_MACHINE, vCaminhoRegEdit + oChave1, "CNT", vCont);
                    vCont = "2" + codDado(Integer.toString((int) vTempo));
                    //Grava no Registro 2^sq
                    Advapi32Util.registrySetStringValue(WinReg.HKEY_LOCAL_MACHINE, vCaminhoRegEdit + oChave2, "CNT", vCont);                    
                    return Integer.toString((int) vTempo);
                }
            }
            return vCont;
        } catch (Exception Erro) {
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao obter a validação do sistema!" + Erro, "Validação do sistema", JOptionPane.ERROR_MESSAGE);
        }
        return "Erro";
    }

    //grava a chave de liberação no registro
    public String gravaKey(String oKey, String oSistema) {
        try {
            // Only a key equal to obterKey for this machine is accepted. Its three "-" parts are
            // stored as a two-digit length plus text, in the order part1, part0, part2, which is
            // the layout obterDadoRegistro unpacks: "xyz-ab-q" becomes "02ab03xyz01q".
            if (oKey.equals(obterKey(oSistema))) {
                String[] vKey = oKey.split("-");
                if (vKey[1].length() < 10) {
                    oKey = "0" + vKey[1].length() + vKey[1];
                } else {
                    oKey = vKey[1].length() + vKey[1];
                }
                if (vKey[0].length() < 10) {
                    oKey = oKey + "0" + vKey[0].length() + vKey[0];
                } else {
                    oKey = oKey + vKey[0].length() + vKey[0];
                }
                if (vKey[2].length() < 10) {
                    oKey = oKey + "0" + vKey[2].length() + vKey[2];
                } else {
                    oKey = oKey + vKey[2].length() + vKey[2];
                }
                // Key names come from the fixed name "sgc", not oSistema; writing KEY under both
                // means whichever key is found holds it.
                String[] oChave = obterChave12("sgc").split(";");
                Advapi32Util.registrySetStringValue(WinReg.HKEY_LOCAL_MACHINE, vCaminhoRegEdit + oChave[0], "KEY", oKey);
                Advapi32Util.registrySetStringValue(WinReg.HKEY_LOCAL_MACHINE, vCaminhoRegEdit + oChave[1], "KEY", oKey);
                
                return "O programa foi validado com sucesso!";
            } else {
                return "Chave inválida!";
            }
        } catch (Exception Erro) { 
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao validar o programa!" + Erro, "btnLiberaProgramaActionPerformed", JOptionPane.ERROR_MESSAGE);
        }
        return "Erro";
    }

    public String fechaMantem(String oSistema) {
        // Any "Oficial" result passes. Otherwise the text is parsed as days and the process exits
        // above 90. A non-numeric result such as "Erro" makes parseInt throw to the caller.
        String vKey = verificaRegistro(oSistema);
        if (vKey.contains("Oficial")) {
            return "Liberado";
        } else {            
            if(Integer.parseInt(vKey)>90){System.exit(0);}
            return "Teste";
        }
    }

    //codifica o dado
    public String codDado(String oDadoCodificar) {
        try {
            String vSenhaNum = "";
            String vSenhaHex = "";
            int vCont = 1;
            int vContGrupo = 0;
            oDadoCodificar = oDadoCodificar.trim();
            // Reads the trimmed text from the end in pairs. Each pair builds a decimal string from
            // the first character's code length, that code, and then the second code; this is
            // written in hex followed by the hex length, with a two-digit group count in front.
            // For "AB", 'B' 66 and 'A' 65 give 26665, hex 6829, so the group is "68294" and the
            // result "0168294". A leftover odd character forms its own group, and a group past int
            // range returns null.
            for (int i = oDadoCodificar.length() - 1; i >= 0; i--) {
                if (vCont == 1) {
                    vSenhaNum = Integer.toString(oDadoCodificar.charAt(i)).length() + Integer.toString(oDadoCodificar.charAt(i));
                    vCont++;
                } else if (vCont == 2) {
                    vSenhaNum = vSenhaNum + Integer.toString(oDadoCodificar.charAt(i));
                    vSenhaHex = vSenhaHex + Integer.toHexString(Integer.parseInt(vSenhaNum)) + Integer.toHexString(Integer.parseInt(vSenhaNum)).length();
                    vContGrupo++;
                    vSenhaNum = "";
                    vCont = 1;
                }
            }
            if (!vSenhaNum.equals("")) {
                vSenhaHex = vSenhaHex + Integer.toHexString(Integer.parseInt(vSenhaNum)) + Integer.toHexString(Integer.parseInt(vSenhaNum)).length();
                vContGrupo++;
            }
            if (vContGrupo < 10) {
                vSenhaHex = "0" + vContGrupo + vSenhaHex;
            } else {
                vSenhaHex = vContGrupo + vSenhaHex;
            }
            return vSenhaHex;

        } catch (Exception Erro) {
            return null;
        }
    }
    
    //decodifica o Dado Codificado
    public String decodDado(String oDadoDecodificar) {
        int vPs = 0;
        int vPsHex = 0;
        int vQtdeGrupo = 0;
        int vQtdeCaracter = 0;
        int vNumCaracter = 0;
        String vDecod = "";
        String vSenhaHexa = "";
        String vNumCod = "";

        // Reverses codDado. The first two digits give the group count, and groups are read from
        // the end, each ending in its hex-length digit. In the decimal value, the first digit is
        // the length of the first encoded code and the remaining digits are the second code, which
        // is appended first. "0168294" reads "6829" = 26665 and yields "AB". A bad count throws to
        // the caller, while failures inside the loop return null.
        vQtdeGrupo = Integer.parseInt(oDadoDecodificar.substring(0, 2));
        vPsHex = oDadoDecodificar.length();
        try {
            for (int i = 1; i <= vQtdeGrupo; i++) {
                vQtdeCaracter = Integer.parseInt(oDadoDecodificar.substring(vPsHex - 1, vPsHex));
                vSenhaHexa = oDadoDecodificar.substring(vPsHex - (vQtdeCaracter + 1), vPsHex - 1);
                vNumCod = Integer.valueOf(vSenhaHexa, 16).toString();
                vPs = Integer.parseInt(vNumCod.substring(0, 1));
                if (!vNumCod.substring(1 + vPs).equals("")) {
                    vNumCaracter = Integer.parseInt(vNumCod.substring(1 + vPs));
                    vDecod = vDecod + new Character((char) vNumCaracter).toString();
                }
                vNumCaracter = Integer.parseInt(vNumCod.substring(1, vPs + 1));
                vDecod = vDecod + new Character((char) vNumCaracter).toString();

                vPsHex = vPsHex - (vQtdeCaracter + 1);
            }
            return vDecod;
        } catch (Exception ex) {
        }
        return null;
    }

}
