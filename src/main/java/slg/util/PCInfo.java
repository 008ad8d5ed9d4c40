/*
 * Reads hardware serial numbers by running an operating-system command chosen from the os.name
 * property and the requested device. Every non-blank output line is trimmed and joined with "/".
 * The joined text then goes through a per-device cleanup that strips the header word, trims the
 * slashes and adds a device prefix. getIdChave builds a short machine id from the CPU and HD
 * results. getSerialHD instead writes a temporary VBScript and runs it with cscript to read a
 * drive's serial. Caught errors are printed and, except in getSerialHD, logged through MLogErro,
 * and the caller gets "" (or "Erro").
 */
package slg.util;

import slg.startserver.MLogErro;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;

/**
 * Classe base para obter o número de série em diversas plataformas.
 * 
 * Seriais aceitos:
 * 
 * MTB - Mother board
 * CPU - Processador
 * MAC - Placa de rede
 * HD  - Disko 
 *
 */
public class PCInfo {
	/**
	 * Logger shared by every method here to record exceptions they catch before returning a
	 * fallback value.
	 */
	private MLogErro vLogErro = new MLogErro();
	
	//os.name -> windows XP, Windows ... or Linux or Unix  etc
	private String vOS = System.getProperty("os.name").toLowerCase(); 
	/**
	 * Este método devolve o número de série um string vazia se não for uma das 
	 * plataformas abaixo.
	 * Windows\ Linux & Unix
	 * 
	 * @param oDispositivo (MTB, CPU, MAC ou HD)
	 * @return Número de série de acordo com o dispositivo enviado
	 */
	public String getSerialNumber(String oDispositivo) {
		String vCommand = "";
		String vSerialNumber = "";
		String vLinha = "";
		
		try {
			if (isWindows()) {
				// Device names are compared case-insensitively. A name that matches no branch
				// leaves vCommand as "".
				if (oDispositivo.toLowerCase().equals("mtb")) {
					vCommand = "wmic bios get SerialNumber";
				} else if (oDispositivo.toLowerCase().equals("cpu")) {
					vCommand = "wmic cpu get processorid";
				} else if (oDispositivo.toLowerCase().equals("mac")) {
					vCommand = "wmic nic get macaddress";
				} else if (oDispositivo.toLowerCase().equals("hd")) {
					vCommand = "wmic diskdrive get SerialNumber";
				}
			} else if (isUnix()) {
				//alter the commands for linux dialects
				if (oDispositivo.toLowerCase().equals("mtb")) {
					vCommand = "sudo dmidecode -s baseboard-serial-number";
				} else if (oDispositivo.toLowerCase().equals("cpu")) {
					vCommand = "sudo dmidecode -s processor";
				} else if (oDispositivo.toLowerCase().equals("mac")) {
					vCommand = "";
				}
			}
			else {
				// On an operating system that is neither Windows nor Unix-like, nothing is run and
				// "" is returned.
				return "";
			}
			
			// Runtime.exec throws IllegalArgumentException for an empty command, such as "mac" or
			// "hd" on Unix, so those cases end in the catch and return "".
			Process vProcess = Runtime.getRuntime().exec(vCommand);
			InputStreamReader vISR = new InputStreamReader(vProcess.getInputStream());
			BufferedReader vBufReader = new BufferedReader(vISR);
			// The process is waited for before reading. ready() then only drains lines already
			// buffered. Example: output "SerialNumber  \n\nABC123  \n" becomes
			// "SerialNumber/ABC123/".
			vProcess.waitFor();
			while (vBufReader.ready()) {
				vLinha = vBufReader.readLine().trim();
				if (!vLinha.equals("")) {
					vSerialNumber += vLinha + "/";
				}
			}
			vBufReader.close();

			// The cleanup step must match the device, because each strips a different header word
			// and adds its own prefix.
			if (oDispositivo.toLowerCase().equals("mtb")) {
				vSerialNumber = limpaSerialMTB(vSerialNumber);
			} else if (oDispositivo.toLowerCase().equals("cpu")) {
				vSerialNumber = limpaSerialCPU(vSerialNumber);
			} else if (oDispositivo.toLowerCase().equals("mac")) {
				vSerialNumber = limpaSerialMAC(vSerialNumber);
			} else if (oDispositivo.toLowerCase().equals("hd")) {
				vSerialNumber = limpaSerialHD(vSerialNumber);
			}

			return vSerialNumber;
		} catch (Exception Erro) {
			Erro.printStackTrace();
			vLogErro.Gravar(Erro);
			return "";
		}
	}
	
	/**
	 * Obtem o número de série informando a raiz do disco Windows.
	 * Ex:
	 * 		Windows: C
	 * @param drive Letra do disco
	 * @return Número de série do disco
	 */
	public String getSerialHD(String drive){
		// Result stays "" if anything fails. Any partial output read before a failure is still
		// returned, trimmed.
		String result = "";
		try{
			// The temp script is removed only when the JVM exits, so each call leaves one file
			// until then.
			File file = File.createTempFile("realhowto",".vbs");
			file.deleteOnExit();
			FileWriter fw = new FileWriter(file);
			// Aspas duplicadas para não quebrar a string do VBScript
			String vbs = "Set objFSO = CreateObject(\"Scripting.FileSystemObject\")\n"
					+ "Set colDrives = objFSO.Drives\n" 
					+ "Set objDrive = colDrives.item(\"" 
					+ String.valueOf(drive).replace("\"", "\"\"") + "\")\n"
					+ "Wscript.Echo objDrive.SerialNumber"; 
			fw.write(vbs);
			fw.close();
			// The array form keeps a script path containing spaces as one argument. //NoLogo keeps
			// the cscript banner out of the output, leaving only the echoed serial.
			Process p = Runtime.getRuntime().exec(new String[] { "cscript", "//NoLogo", file.getPath() });
			BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			// Reads until end of stream and concatenates lines with no separator.
			while ((line = input.readLine()) != null){
				result += line;
			}
			input.close();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return result.trim();
	}

	/**
	 * Example: "SerialNumber/ABC123/" becomes "/ABC123/", then "ABC123", then "MTBABC123".
	 */
	private String limpaSerialMTB(String oSerialMtb) {
		try {
			oSerialMtb = oSerialMtb.replace("serialnumber", "");
			oSerialMtb = oSerialMtb.replace("SerialNumber", "");
			oSerialMtb = oSerialMtb.replace("SERIALNUMBER", "");

			if (oSerialMtb.startsWith("/")) {
				oSerialMtb = oSerialMtb.substring(1);
			}
			if (oSerialMtb.endsWith("/")) {
				oSerialMtb = oSerialMtb.substring(0, oSerialMtb.length() - 1);
			}
			if (oSerialMtb.contains("/")) {
				// When more than one value remains, for example "A/B", only the second segment "B"
				// is kept.
				oSerialMtb = oSerialMtb.split("/")[1];
			}

			return "MTB" + oSerialMtb;
		} catch (Exception Erro) {
			Erro.printStackTrace();
			vLogErro.Gravar(Erro);
			return "";
		}
	}

	/**
	 * Unlike the board cleanup, values for several disks stay joined. Example:
	 * "SerialNumber/D1/D2/" becomes "HDD1/D2".
	 */
	private String limpaSerialHD(String oSerialHD) {
		try {
			oSerialHD = oSerialHD.replace("serialnumber", "");
			oSerialHD = oSerialHD.replace("SerialNumber", "");
			oSerialHD = oSerialHD.replace("SERIALNUMBER", "");
			oSerialHD = oSerialHD.replace("\n", "-");

			if (oSerialHD.startsWith("/")) {
				oSerialHD = oSerialHD.substring(1);
			}
			if (oSerialHD.endsWith("/")) {
				oSerialHD = oSerialHD.substring(0, oSerialHD.length() - 1);
			}

			return "HD" + oSerialHD;
		} catch (Exception Erro) {
			Erro.printStackTrace();
			vLogErro.Gravar(Erro);
			return "";
		}
	}

	/**
	 * Example: "ProcessorId/BFEBFBFF000306A9/" becomes "CPUBFEBFBFF000306A9".
	 */
	private String limpaSerialCPU(String oSerialCpu) {
		try {
			oSerialCpu = oSerialCpu.replace("ProcessorId", "");
			oSerialCpu = oSerialCpu.replace("processorid", "");
			oSerialCpu = oSerialCpu.replace("PROCESSORID", "");

			if (oSerialCpu.startsWith("/")) {
				oSerialCpu = oSerialCpu.substring(1);
			}
			if (oSerialCpu.endsWith("/")) {
				oSerialCpu = oSerialCpu.substring(0, oSerialCpu.length() - 1);
			}

			return "CPU" + oSerialCpu;
		} catch (Exception Erro) {
			Erro.printStackTrace();
			vLogErro.Gravar(Erro);
			return "";
		}
	}

	/**
	 * Colons are removed before the slashes are trimmed.
	 */
	private String limpaSerialMAC(String oSerialMac) {
		try {
			oSerialMac = oSerialMac.replace("MACAddress", "");
			oSerialMac = oSerialMac.replace("macddress", "");
			oSerialMac = oSerialMac.replace("MACADDRESS", "");
			oSerialMac = oSerialMac.replace(":", "");

			if (oSerialMac.startsWith("/")) {
				oSerialMac = oSerialMac.substring(1);
			}
			if (oSerialMac.endsWith("/")) {
				oSerialMac = oSerialMac.substring(0, oSerialMac.length() - 1);
			}
			
			// Keeps the first 12 characters, the hex digits of the first address listed. Example:
			// "001A2B3C4D5E/0A0B..." becomes "MAC001A2B3C4D5E".
			if (oSerialMac.length() >= 12) {
				oSerialMac = oSerialMac.substring(0, 12);
			}
			
			return "MAC" + oSerialMac;
		} catch (Exception Erro) {
			Erro.printStackTrace();
			vLogErro.Gravar(Erro);
			return "";
		}
	}


	public boolean isWindows() {
		return (vOS.contains("win"));
	}
	
	public boolean isUnix() {
		return (vOS.toUpperCase().contains("nix") || vOS.contains("nux") || vOS
				.contains("aix"));
	}
	
	/**
	 * On Windows this returns the SystemDrive environment value plus "/", for example "C:/". On
	 * Unix-like systems it returns "/home/", and on any other system a message text.
	 */
	public String getRaiz(){
		try{
			if (isWindows()) {
				return System.getenv("SystemDrive") +"/";
			} else if (isUnix()) {
				return "/home/";

			} else {
				return "Sistema desconhecido";
	
			}
		}catch(Exception Erro){
			Erro.printStackTrace();
			vLogErro.Gravar(Erro);
			
			return "Erro";
		}
	}
	
	/**
	 * Retorna o o id da máquina;
	 * @return Id formado pelos seriais da CPU e do HD
	 */
	public String getIdChave(){
		// The id joins a shortened CPU part and a shortened HD part. Either part stays "" when its
		// serial could not be read.
		try{
			String vIdChave = getSerialNumber("cpu");
			if (!vIdChave.equals("")){
				// Keeps the last 6 characters. Example: "CPUBFEBFBFF000306A9" becomes "C0306A9".
				if(vIdChave.length() > 6) {
					vIdChave = "C" + vIdChave.substring(vIdChave.length() - 6);
				}
			}
			
			String vHD = getSerialNumber("hd");
			if (!vHD.equals("")){
				if (vHD.contains("/")) {
					// Only the first disk is used. Its leading "HD" prefix is replaced with "H",
					// so "HDWD-123/XY" becomes "HWD-123".
					vHD = vHD.split("/")[0];
				}
				if(vHD.length() > 2) {
					vHD = "H" + vHD.substring(2);
				}
			}
			
			return vIdChave + vHD;
		}catch(Exception Erro){
			Erro.printStackTrace();
			vLogErro.Gravar(Erro);
			
			return "Erro";
		}
	}
	
	/**
	 * Prints each serial for a manual check on the current machine.
	 */
	public static void main(String[] args) {
		System.out.println("MTB: " + new PCInfo().getSerialNumber("mtb"));
		System.out.println("CPU: " + new PCInfo().getSerialNumber("cpu"));
		System.out.println("MAC: " + new PCInfo().getSerialNumber("mac"));
		System.out.println("HD: " + new PCInfo().getSerialNumber("hd"));
		System.out.println("C: " + new PCInfo().getSerialHD("C"));
		System.out.println("D: " + new PCInfo().getSerialHD("D"));

	}

}
