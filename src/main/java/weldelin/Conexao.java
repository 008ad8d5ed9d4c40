/*
 * Sends form-encoded POST requests to an HTTP endpoint and turns the text replies into strings,
 * RecordSet tables or file lists. Most request methods build a parameter string, append credential
 * fields passed through dec, and hand it to postDados. postDados rebuilds the target URL from the
 * stored one, writes the body and reads the reply. Failures are logged through MLogErro and
 * surface as null, an error message or a Swing dialog, depending on the method.
 */
package weldelin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JOptionPane;

public class Conexao {

    private MLogErro vLogErro = new MLogErro();    
    /**
     * Supplies the codDadoStart and decodDadoStart transforms applied to URL path parts and
     * credential values.
     */
    private instalHttp vCodDecod = new instalHttp();    
    /**
     * postDados reads path segments 1 to 3 of this URL, so its path needs at least three segments.
     */
    URL vUrl;
    String vDb, vUserName, vPassword;

    public Conexao(String oUrl, String oDb, String oUserName, String oPassword) throws MalformedURLException {
        vUrl = new URL(oUrl);
        vUserName = oUserName;
        vPassword = oPassword;
        vDb = oDb; 
    }    
    public void setUrl(String oUrl) throws MalformedURLException {
        vUrl = new URL(oUrl);    
    }
    public void setDb(String oDb) throws MalformedURLException {
        vDb = oDb;
    }
    
    /**
     * oSql must already be form-encoded parameters, since the DB, USERNAME and PASSWORD fields are
     * appended with '&'. Returns the reply, null when postDados fails, or the exception message if
     * building the body throws.
     */
    public String execute(String oSql){        
        try {              
            return postDados(oSql + "&DB=" + dec(vDb) +
                                      "&USERNAME=" + dec(vUserName) +
                                      "&PASSWORD=" + dec(vPassword));
        } catch (Exception Erro) {
            Erro.printStackTrace();               
            vLogErro.Gravar(Erro);   
            return Erro.getMessage();   
        }        
    }
        
    /**
     * The reply is split on ';' into a header line followed by data lines for RecordSet. A null
     * reply yields a RecordSet that was never filled, whose next() returns false. Null is returned
     * only when parsing throws, after a dialog is shown.
     */
    public RecordSet getRst(String oSql){
        try {               
            String vResult = postDados(oSql + "&DB=" + dec(vDb) + 
                               "&USERNAME=" + dec(vUserName) + 
                               "&PASSWORD=" + dec(vPassword));
            RecordSet vRst = new RecordSet();
            if (vResult != null){
                vRst.setRecordSet(vResult.split(";"));                   
            } 
            return vRst;              
        } catch (Exception Erro) {               
            vLogErro.Gravar(Erro);               
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao executar a sql!\n" + Erro, "Weldelin.getRst", JOptionPane.ERROR_MESSAGE);   
            return null;
        }        
    }

    /**
     * Sends a DIR field built from the two folder arguments and expects ';'-separated entries of
     * the form name&number&number, so 'a.txt&120&7' becomes {"a.txt", 120L, 7L}. A null reply
     * makes trim throw, so that case, like any parse failure, shows a dialog and returns null.
     */
    public  Object[][]  getListArquivo(String oPastaRaiz,String oPastaArquivo){ 
        try {  
            System.out.println("Executando getListArquivo");            
            String[] vResult = postDados("DIR=/" + vCodDecod.codDadoStart(oPastaRaiz) + vCodDecod.decodDadoStart(oPastaArquivo) +   
                                            "&DB=" + dec(vDb) + 
                                            "&USERNAME=" + dec(vUserName) + 
                                            "&PASSWORD=" + dec(vPassword)).trim().split(";");            
            // A reply that is blank after trimming splits into one empty string, meaning no
            // entries.
            if (vResult.length == 1 && vResult[0].equals("")){   
               return null;   
            }        
            Object[][] vList = new Object[vResult.length][3];            
            for( int i=0; i < vResult.length; i++){
                String[] vDadoReturn = vResult[i].split("&");
                vList[i][0] = vDadoReturn[0];
                // A non-numeric field or an entry with fewer than three '&' parts throws, and the
                // catch discards the whole list.
                vList[i][1] = Long.parseLong(vDadoReturn[1]);
                vList[i][2] = Long.parseLong(vDadoReturn[2]);               
            } 
            return vList;             
        } catch (Exception Erro) {               
            vLogErro.Gravar(Erro);               
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao listar a pasta!\n" + Erro, "Conexao.getListArquivo", JOptionPane.ERROR_MESSAGE);   
            return null;
        }        
    }  

    /**
     * Sends only the DADO field, without credentials, and returns the raw reply.
     */
    public  String Decod(String oDado){ 
        try {      
            return postDados("DADO=" + oDado);
        } catch (Exception Erro) {  
            vLogErro.Gravar(Erro);               
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao listar a pasta!\n" + Erro, "Conexao.Decod", JOptionPane.ERROR_MESSAGE);   
            return null;
        }        
    }      

    /**
     * Posts FUNCAO=Registrar with PARAMETRO set to the transformed database name and oChave joined
     * by a comma, and sends no separate DB field. If postDados returns null, split throws and the
     * method returns null.
     */
    public RecordSet getRstReg(String oChave){
        try {                 
            String vResult = postDados("FUNCAO=Registrar&PARAMETRO=" + dec(vDb) + "," + oChave + 
                                                                              "&USERNAME=" + dec(vUserName) + 
                                                                              "&PASSWORD=" + dec(vPassword)); 
            RecordSet vRst = new RecordSet();                        
            vRst.setRecordSet(vResult.split(";"));  
            return vRst;              
        } catch (Exception Erro) {            
            Erro.printStackTrace();                     
            vLogErro.Gravar(Erro);              
            return null;
        }      
    }
    
    /**
     * Same request as getRstReg for the RegistraServer function.
     */
    public RecordSet getRstRegServer(String oChave){
        try {                  
            String vResult = postDados("FUNCAO=RegistraServer&PARAMETRO=" + dec(vDb) + "," + oChave + 
                                                                              "&USERNAME=" + dec(vUserName) + 
                                                                              "&PASSWORD=" + dec(vPassword)); 
            RecordSet vRst = new RecordSet();                        
            vRst.setRecordSet(vResult.split(";"));  
            return vRst;              
        } catch (Exception Erro) {            
            Erro.printStackTrace();                     
            vLogErro.Gravar(Erro);              
            return null;
        }      
    }    

    /**
     * Same request as getRstReg for the AtualizaData function.
     */
    public RecordSet getRstDataUsoValid(String oChave){
        try {                  
            String vResult = postDados("FUNCAO=AtualizaData&PARAMETRO=" + dec(vDb) + "," + oChave + 
                                                                              "&USERNAME=" + dec(vUserName) + 
                                                                              "&PASSWORD=" + dec(vPassword)); 
            RecordSet vRst = new RecordSet();                        
            vRst.setRecordSet(vResult.split(";"));  
            return vRst;              
        } catch (Exception Erro) {              
            Erro.printStackTrace();                     
            vLogErro.Gravar(Erro);              
            return null;
        }      
    }    

    /**
     * Same request as getRstReg for RegistraUnistal, but returns the raw reply instead of a
     * RecordSet.
     */
    public String registraUnistal(String oChave){
        try {                 
            String vResult = postDados("FUNCAO=RegistraUnistal&PARAMETRO=" + dec(vDb) + "," + oChave + 
                                                                              "&USERNAME=" + dec(vUserName) + 
                                                                              "&PASSWORD=" + dec(vPassword)); 
            return vResult;              
        } catch (Exception Erro) {              
            Erro.printStackTrace();                     
            vLogErro.Gravar(Erro);              
            return null;
        }    
    }
    
    /**
     * Performs one POST and returns the reply lines joined by '\r'. It returns null when the reply
     * is empty or any step throws, and logs failures here, so callers see only null.
     */
    private String postDados(String oParametros){
        HttpURLConnection vCon = null;
        try {              
            System.out.println("Executando postDados url");   
            String[] vPath = vUrl.getPath().split("/");   
            // For a path '/x/y/z' the split gives ['', 'x', 'y', 'z']. x goes through
            // codDadoStart, y through decodDadoStart and z is kept, and the three are concatenated
            // after one '/'. A path with fewer segments throws and ends in null.
            URL vUrlPost = new URL(vUrl.getProtocol() + "://" + vUrl.getAuthority() + "/" + vCodDecod.codDadoStart(vPath[1]) + vCodDecod.decodDadoStart(vPath[2]) + vPath[3]);
            System.out.println("Executando postDados conectando");
            vCon = (HttpURLConnection) vUrlPost.openConnection();        
            vCon.setRequestMethod("POST");
            vCon.setRequestProperty("Content-Type", "application/x-www-form-urlencoded,charset=utf-8");     
            vCon.setRequestProperty("Content-Lenght", "" + Integer.toString(oParametros.getBytes().length));
            vCon.setRequestProperty("Content-Language", "pt-BR");

            vCon.setUseCaches(false);
            vCon.setDoInput(true);
            // Output must be enabled before getOutputStream is called; caching is off so each call
            // reaches the server.
            vCon.setDoOutput(true);

            // Envia dados para Servidor
            OutputStreamWriter vOutPutStream = new OutputStreamWriter(vCon.getOutputStream(), "utf-8");
            vOutPutStream.write(oParametros);
            vOutPutStream.flush();            
            vOutPutStream.close();

            // getInputStream completes the request and throws for HTTP error statuses, which the
            // catch turns into null.
            InputStream vInputStream = vCon.getInputStream();
            BufferedReader bufferedReader =  new BufferedReader(new InputStreamReader(vInputStream, "utf-8"));

            // Verifica resposta do servidor
            StringBuffer vResposta = new StringBuffer();
            String vLinha;                
            while((vLinha = bufferedReader.readLine())!= null){
                    vResposta.append(vLinha);
                    vResposta.append('\r');
            }
            bufferedReader.close();
            // Se foi retornado dados
            if ( vResposta.length() > 0 ){
                // Drops the trailing '\r' added after the last line, so lines 'a' and 'b' become
                // 'a\rb'.
                return vResposta.substring(0,vResposta.length()-1).toString();
            } else {
                return null;
            }                         
        }catch (Exception Erro){
            Erro.printStackTrace(); 
            vLogErro.Gravar(Erro);            
            return null;
        } finally { 
            if(vCon != null) {
                vCon.disconnect(); 
            }
        }        
    }

    /**
     * Returns true only when the path contains '.' and the file's modification time in whole
     * seconds is earlier than vDtUpdate, which must therefore be in seconds. For a lastModified of
     * 5500 ms the local time is 5 s, so a vDtUpdate of 6 gives true and 5 gives false. A missing
     * file reports 0.
     */
    public boolean atualizaAquivo(String oPastaArquivo, long vDtUpdate) {
        try {
            if (oPastaArquivo.contains(".") == false) {
               return false;    
            }
            File vArqAtual = new File(oPastaArquivo);
            // Milissegundos convertidos para segundos
            long vDtAtual = vArqAtual.lastModified()/1000;
            // Atualiza se o arquivo local for mais antigo
            if (vDtAtual >= vDtUpdate) {
               return false;
            }
        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);                
            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao verificar atualização do arquivo!\n" + Erro.getMessage(), "atualizaAquivo", JOptionPane.WARNING_MESSAGE);    
            return false;
        }         
        return true;
    }        

    /**
     * Applies decodDadoStart, removes every '-' from the result, then applies codDadoStart. Each
     * credential value sent to the server passes through here.
     */
    private String dec(String oDado){
        return vCodDecod.codDadoStart(vCodDecod.decodDadoStart(oDado).replace("-", ""));
    }   
}
