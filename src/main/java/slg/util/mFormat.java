package slg.util;

import slg.startserver.MLogErro;
import java.awt.HeadlessException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Esta classe contem métodos para formatação de dados.
 */
public class mFormat 
{
    
    /**
     * Every catch below passes the exception to vLogErro.Gravar and then shows a modal error
     * dialog, which blocks the calling thread until it is closed.
     */
    private MLogErro vLogErro = new MLogErro();
    
    /**
     * <b>CInt({Object}):{Integer, null}</b> - 
     * Converte um objeto para Inteiro. Retorna null se o valor for nulo ou em caso de erro.
     * @param oValor Informa o valor para ser convertido.
     * @return  Retorna o valor inteiro da variavel, 0 se não for numérico ou null para erro.
     */
    public Integer CInt(Object oValor)
    {
        // Null is returned before Nz could turn it into "0".
        if(oValor == null){return (Integer) oValor;}
        String vValorString = Nz(oValor, "0");
        try 
        {
            vValorString = vValorString.replace("R$", "");
            vValorString = vValorString.trim();
            // A non-numeric value returns 0, while a null input or a caught exception returns
            // null. The space after a minus sign is not removed here, so "- 5" is rejected, unlike
            // in CDbl.
            if(!isNumeric(vValorString))
            {
                JOptionPane.showMessageDialog(null, 
                        "O valor informado não é um número válido!",
                        "MlgFormat.CInt", 
                        JOptionPane.ERROR_MESSAGE);
                return 0;
            }
            // The cast truncates toward zero: "3,9" gives 3 and "-2,7" gives -2. Values outside
            // the int range saturate at Integer.MIN_VALUE or MAX_VALUE. If CDbl fails, it shows
            // its own dialog and this returns 0, not null.
            return (int) CDbl(vValorString);
        } 
        catch (Exception Erro) 
        {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao converter o valor para Inteiro!\n" + Erro, 
                    "MlgFormat.CInt", 
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }
    
    /**
     * <b>CDbl({Object}):{double, 0}</b> - 
     * Converte um objeto para double.
     * @param oValor Informa o objeto a ser convertido.
     * @return Retorna a valor double, se houver algum erro na conversão é retornado
     * o valor 0.
     */
    public double CDbl(Object oValor)
    {
        String vValorString = Nz(oValor, "0");
        double vValor = 0;
        
        try 
        {
            // Only a single space right after the minus sign is removed, so "- 5" becomes "-5".
            // Any other inner space makes isNumeric reject the value.
            vValorString = vValorString.replace("R$", "").replace("- ", "-");
            vValorString = vValorString.trim();
            if(!isNumeric(vValorString))
            {
                JOptionPane.showMessageDialog(null, 
                        "O valor informado não é um número válido!",
                        "MlgFormat.CDbl", 
                        JOptionPane.ERROR_MESSAGE);
                return 0;
            }
            
            // When both separators are present, the dot is taken as thousands and the comma as
            // decimal, so "1.234,56" becomes "1234.56". A dot on its own stays a decimal point:
            // "1.234" parses as 1.234 and "1.234.567" fails.
            if(vValorString.contains(".") && vValorString.contains(","))
            {
                vValorString = vValorString.replace(".", "");
                vValorString = vValorString.replace(",", ".");
            }
            else if (vValorString.contains(","))
            {
                vValorString = vValorString.replace(",", ".");
            }
            // Text that passed isNumeric can still be rejected here, for example "-", "," or
            // "1,2,3". The NumberFormatException is caught and 0 is returned. Exceptions of other
            // types reach the caller.
            vValor = Double.parseDouble(vValorString);
        } 
        catch (HeadlessException Erro) 
        {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao converter o valor para double!\n" + Erro, 
                    "MlgFormat.CDbl", 
                    JOptionPane.ERROR_MESSAGE);
        } 
        catch (NumberFormatException Erro) 
        {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao converter o valor para double!\n" + Erro, 
                    "MlgFormat.CDbl", 
                    JOptionPane.ERROR_MESSAGE);
        }
        return vValor;
    }
    
    /**
     * CFlt({Object})(float) - 
     * Converte um Objeto para float.
     * @param oValor Informa o valor que será convertido para float.
     * @return retorna o valor 0 para erro ou o valor formatado em float.
     */
    public float CFlt(Object oValor)
    {
        String vValorString = Nz(oValor, "0");
        float vValor = 0;
        
        try
        {
            vValorString = vValorString.replace("R$", "");
            // Every space is removed, so "1 234,5" and "- 5" are accepted here but not by CDbl. A
            // float keeps about seven significant digits, so larger values lose precision.
            vValorString = vValorString.replace(" ", "");
            vValorString = vValorString.trim();
            if(!isNumeric(vValorString))
            {
                JOptionPane.showMessageDialog(null, 
                        "O valor informado não é um número válido!",
                        "MlgFormat.CDbl", 
                        JOptionPane.ERROR_MESSAGE);
                return 0;
            }
            
            if(vValorString.contains(".") && vValorString.contains(","))
            {
                vValorString = vValorString.replace(".", "");
                vValorString = vValorString.replace(",", ".");
            }
            else if (vValorString.contains(","))
            {
                vValorString = vValorString.replace(",", ".");
            }
            vValor = Float.parseFloat(vValorString);
        }
        catch(Exception Erro)
        {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao converter o valor para double!\n" + Erro, 
                    "MlgFormat.CFlt", 
                    JOptionPane.ERROR_MESSAGE);
        }
        return vValor;
    }
    
    /**
     * RDbl(double, int)(double) - 
     * Arredonda um double para um index passo na variável de casa decimal.
     * @param oValor Informa o valor a ser arredodado.
     * @param oCasaDecimal informa a quantidade de casas decimais do arredondamento.
     * @return retorna o valor arredondado. Retorna -1 em caso de erro.
     */
    public double RDbl(double oValor, int oCasaDecimal)
    {
        try 
        {
            // Building from String.valueOf rounds the shortest decimal text of the double, not its
            // binary value. So 2.675 gives 2.68, while new BigDecimal(2.675) would give 2.67.
            // HALF_EVEN sends exact ties to the even digit: 0.125 at 2 places gives 0.12, and
            // 125.0 at -1 places gives 120.
            BigDecimal bd = new BigDecimal(String.valueOf(oValor)).setScale(oCasaDecimal, RoundingMode.HALF_EVEN);
            return bd.doubleValue();
        } 
        catch (Exception Erro) 
        {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao aredondar o valor!\n" + Erro, 
                    "MlgFormat.RDbl", 
                    JOptionPane.ERROR_MESSAGE);
            // NaN and infinity end here, and the caller cannot tell this -1 from a real result of
            // -1.
            return -1;
        }
    }
    
    /**
     * RStrDbl(double, int)(String) - 
     * Arredonda um double para um index passo na variável de casa decimal e retorna uma string.
     * @param oValor Informa o valor a ser arredodado.
     * @param oCasaDecimal informa a quantidade de casas decimais do arredondamento.
     * @return retorna o valor arredondado em string. Retorna "" em caso de erro.
     */
    public String RStrDbl(double oValor, int oCasaDecimal)
    {
        try
        {
            BigDecimal bd = new BigDecimal(String.valueOf(oValor)).setScale(oCasaDecimal, RoundingMode.HALF_EVEN);
            // The pt-BR format groups with dots and uses a decimal comma, and the minimum pads
            // with zeros, so 1234.5 at 2 places gives "1.234,50". A minimum above the default
            // maximum of three fraction digits also raises that maximum.
            NumberFormat vFormat = NumberFormat.getInstance(new Locale("pt", "BR"));
            vFormat.setMinimumFractionDigits(oCasaDecimal);
            return vFormat.format(bd.doubleValue());
        }
        catch(Exception Erro)
        {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao aredondar o valor!\n" + Erro, 
                    "MlgFormat.RStrDbl", 
                    JOptionPane.ERROR_MESSAGE);
        }
        // A failure returns an empty string here, whereas RStrFlt returns null.
        return "";
    }
    
    /**
     * BigDec({double}, {int})(BigDecimal) - 
     * Converte um double para um objeto BigDecimal. E define a quantidade de casas decimais.
     * @param oValor Informa o valor a ser convertido.
     * @param oCasaDecimal Informa a quantidade de casas decimais.
     * @return Retorna o valor convertido em objeto BigDecimal. Nulo em caso de erro.
     */
    public BigDecimal BigDec(double oValor, int oCasaDecimal)
    {
        try 
        {
            // The scale is exactly oCasaDecimal, so BigDecimal.equals treats 1.50 and 1.5 as
            // different, while compareTo does not.
            return new BigDecimal(String.valueOf(oValor)).setScale(oCasaDecimal, RoundingMode.HALF_EVEN);
        } 
        catch (Exception Erro) 
        {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao conveter o valor!\n" + Erro, 
                    "MlgFormat.BigDec", 
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }
    
    /**
     * BigDecStr({double}, {int})(String) - 
     * Converte um double para um objeto BigDecimal e retorna o valor em String. 
     * E define a quantidade de casas decimais.
     * @param oValor Informa o valor a ser convertido.
     * @param oCasaDecimal Informa a quantidade de casas decimais.
     * @return Retorna o valor convertido em String. Nulo em caso de erro.
     */
    public String BigDecStr(double oValor, int oCasaDecimal)
    {
        try 
        {
            BigDecimal bd = new BigDecimal(String.valueOf(oValor)).setScale(oCasaDecimal, RoundingMode.HALF_EVEN);
            // String.valueOf uses BigDecimal.toString, which uses a dot, no grouping, and
            // sometimes exponent form. For example, 0.0000001 at 7 places gives "1E-7" and 12345.0
            // at -2 places gives "1.23E+4".
            return String.valueOf(bd);
        } 
        catch (Exception Erro) 
        {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao conveter o valor!\n" + Erro, 
                    "MlgFormat.BigDecStr", 
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }
    
    /**
     * CCur({double})(String) - 
     * Converte um valor double para um valor de moeda, de acordo com 
     * as configurações regionais padrão.
     * @param oValor Informa o valor a ser convertido.
     * @return Retorna o valor convertido em Moeda. Nulo em caso de erro.
     */
    public String CCur(double oValor)
    {
        try 
        {
            // The symbol and separators follow the JVM default locale, while RStrDbl and RStrFlt
            // always use pt-BR.
            return NumberFormat.getCurrencyInstance().format(oValor);
        } 
        catch (Exception Erro) 
        {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao conveter o valor!\n" + Erro, 
                    "MlgFormat.CCur", 
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }
    
    /**
     * RFlt({float}, {int})(float) - 
     * Arredonda um valor float de acordo com a quantidade de casas.
     * @param oValor Define o valor a ser arredondado.
     * @param oCasaDecimal Define a quantidade de casas decimais do arredondamento.
     * @return Retorna o valor arredondado em float. Retornar -1 em caso de erro.
     */
    public float RFlt(float oValor, int oCasaDecimal)
    {
        try 
        {
            // String.valueOf(float) gives the float's shortest text, so 2.675f rounds to 2.68
            // before floatValue returns the nearest float. As in RDbl, -1 on failure overlaps a
            // valid result.
            BigDecimal bd = new BigDecimal(String.valueOf(oValor)).setScale(oCasaDecimal, RoundingMode.HALF_EVEN);
            return bd.floatValue();
        } 
        catch (Exception Erro) 
        {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao arredondar o valor!\n" + Erro, 
                    "MlgFormat.RFlt", 
                    JOptionPane.ERROR_MESSAGE);
            return -1;
        }
    }
    
    /**
     * RStrFlt({float}, {int})(String) - 
     * Arredonda valor float para uma String, de acordo com a quantidade de casas 
     * decimais.
     * @param oValor Informa o valor float a ser arredondado.
     * @param oCasaDecimal Informa a quantidade de casas decimais.
     * @return Retorna o valor em string arredondado. Nulo para erro.
     */
    public String RStrFlt(float oValor, int oCasaDecimal)
    {
        try {
            BigDecimal bd = new BigDecimal(String.valueOf(oValor)).setScale(oCasaDecimal, RoundingMode.HALF_EVEN);
            NumberFormat vFormat = NumberFormat.getInstance(new Locale("pt", "BR"));
            vFormat.setMinimumFractionDigits(oCasaDecimal);
            // The rounded value reaches the format as a float widened to double, and the format
            // rounds again to the digits it allows.
            return vFormat.format(bd.floatValue());
        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao arredondar o valor!\n" + Erro, 
                    "MlgFormat.RStrFlt", 
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }
    
    /**
     * isNumeric({String})(boolean) - 
     * Verifica se o valor informado é numérico.
     * @param oValor valor que será avaliado.
     * @return Se for numérico verdadeiro se não falso.
     */
    public boolean isNumeric(String oValor)
    {
        try 
        {
            if(oValor == null){return false;}
            oValor = oValor.replace("R$", "").trim();
            String vCaracterValido = "-0123456789.,";
            String vCaracter = "";
            int iInicio = 0;
            
            // Null, empty text and text made only of "R$" and blanks are not numeric.
            if(oValor.equals("")){return false;}
            
            // After trimming, digits, '-', '.' and ',' are allowed in any order and count. So
            // "1-2", "1,2,3" and "-" all pass, while "1 234" and "1e3" do not. Callers that parse
            // the text must still handle a failure.
            if(oValor.substring(0, 1).equals("-")){iInicio = 1;}
            
            for(int i = iInicio; i < oValor.length(); i++)
            {
                vCaracter = oValor.substring(i, i+1);
                if(!vCaracterValido.contains(vCaracter))
                {
                    return false;
                }
            }
            return true;
        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao verificar se é um valor numerico!\n" + Erro, 
                    "MlgFormat.isNumeric", 
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }
    
    /**
     * isTime({String})(boolean) - 
     * Verifica se o valor é uma hora valida.
     * @param oTime String que sera verificada.
     * @return true para valido ou false para invalido.
     */
    public boolean isTime(String oTime)
    {
        try
        {
            String[] vHrMin = oTime.split(":");
            
            if(vHrMin.length <= 1){return false;}
            if(!isNumeric(vHrMin[0])){return false;}
            if(!isNumeric(vHrMin[1])){return false;}
            // Hours must be 0..23 and minutes 0..59. CInt truncates fractions, so "7,9:30" is
            // valid. Seconds are only checked to be numeric, and parts after the third are not
            // checked. A null string ends in the catch and returns false.
            if(CInt(vHrMin[0]) < 0 || CInt(vHrMin[0]) > 23 || CInt(vHrMin[1]) < 0 || CInt(vHrMin[1]) > 59){return false;}
            if(vHrMin.length > 2){if(!isNumeric(vHrMin[2])){return false;}}
            return true;
        }catch(Exception Erro)
        {
           vLogErro.Gravar(Erro);
           JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao verificar se é hora!\n" + Erro, 
                    "MlgFormat.isTime", 
                    JOptionPane.ERROR_MESSAGE);
           return false; 
        }
    }
    
    /**
     * isDate({String})(boolean) - 
     * Verifica se a String é uma data valida.
     * @param oDate String com o valor a ser verificado.
     * @return Se for valida retorna true se não falso
     */
    public boolean isDate(String oDate)
    {
        try
        {
            String[] vData = oDate.split("/");
            
            if(vData.length <= 1){return false;}
            if(!isNumeric(vData[0])){return false;}
            if(!isNumeric(vData[1])){return false;}
            // Only the shape is checked: two or three numeric parts with no range test. So "99/99"
            // passes and the year is optional.
            if(vData.length > 2){if(!isNumeric(vData[2])){return false;}}
            return true;
        }
        catch(Exception Erro)
        {
           vLogErro.Gravar(Erro);
           JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao verificar se é data!\n" + Erro, 
                    "MlgFormat.isDate", 
                    JOptionPane.ERROR_MESSAGE);
           return false;
        }
    }
    
    /**
     * isDate({Object})(boolean) - 
     * Converte um Objeto em String e verifica se é uma data.
     * @param oDate Data para ser convertida em String. 
     * @return Em caso verdadeiro é uma data se não é falso.
     */
    public boolean isDate(Object oDate)
    {
        try
        {
            // Nz turns any Date into dd/MM/yyyy, so every Date passes. Null becomes "", which
            // gives one part and fails.
            String[] vData = Nz(oDate, "").split("/");
            
            if(vData.length <= 1){return false;}
            if(!isNumeric(vData[0])){return false;}
            if(!isNumeric(vData[1])){return false;}
            if(vData.length > 2){if(!isNumeric(vData[2])){return false;}}
            return true;
        }
        catch(Exception Erro)
        {
           vLogErro.Gravar(Erro);
           JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao verificar se é data!\n" + Erro, 
                    "MlgFormat.isDate", 
                    JOptionPane.ERROR_MESSAGE);
           return false;
        }
    }
    
    /**
     * <b>Nz(Object, String):String</b> - 
     * Verifica se o valor é nulo e retorna ou o mesmo valor ou o valor retorna.
     * @param oValor Valor que será comparado.
     * @param oValorRetorna Para qual valor será retornado se o mesmo for nulo.
     * @return Retorna o mesmo valor montado ou o valor do ValorRetorna.
     */
    public String Nz(Object oValor, String oValorRetorna)
    {
        try
        {
            SimpleDateFormat vFomato = new SimpleDateFormat("dd/MM/yyyy");
            
            if(oValor != null)
            {
                if(oValor instanceof Double || oValor instanceof Float)
                {
                    // Doubles and Floats become plain decimal text with a comma and never use
                    // exponent form. For example, 1234.5 gives "1234,5" and 1.0E10 gives
                    // "10000000000". CDbl, CFlt and CInt turn that single comma back into a dot.
                    // NaN or infinity throw here, so the caller gets oValorRetorna.
                    oValorRetorna = new BigDecimal(oValor.toString()).toPlainString().replace(".", ",");
                }
                else if(oValor instanceof Date)
                {
                    // A Date keeps only its day, as dd/MM/yyyy, and the time of day is dropped.
                    oValorRetorna = vFomato.format(oValor);
                }
                else if(!oValor.equals("")){oValorRetorna = oValor.toString();}
            }
        }
        catch (Exception Erro)
        {
           vLogErro.Gravar(Erro); 
           JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao obter o valor do item!\n" + Erro, 
                    "MlgFormat.nz", 
                    JOptionPane.ERROR_MESSAGE); 
        }
        return oValorRetorna;
    }
    
    /**
     * DateSumDiaStr({Date}, {int})(String) - 
     * Soma uma quantidade de dias a uma data, e retorna uma string.
     * @param oData Date que receberá a soma dos dias.
     * @param QtdeDiaSomar Quantidade de dias que será somado a data.
     * @return Data em formato string com a soma dos dias. Null para erro.
     */
    public String DateSumDiaStr(Date oData, int QtdeDiaSomar)
    {
        SimpleDateFormat vDtFmt = new SimpleDateFormat("dd/MM/yyyy");
        long vTempo = 0;
        try 
        {
            Calendar vCal = Calendar.getInstance();
            vCal.setTime(oData);
            // Calendar.DATE adds calendar days in the default time zone and keeps the time of day.
            // A negative count moves backward, and a null date returns null.
            vCal.add(Calendar.DATE, QtdeDiaSomar);
            vTempo = vCal.getTimeInMillis();
        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao calcular a data!\n" + Erro, 
                    "MlgFormat.SumDiaStrDate", 
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
        return vDtFmt.format(new Date(vTempo));
    }
    
    /**
     * DateSumDia({Date}, {int})(Date) - 
     * Soma uma quantidade de dias a uma data, e retorna uma data.
     * @param oData Date que receberá a soma dos dias.
     * @param QtdeDiaSomar Quantidade de dias que será somado a data.
     * @return Date com somatoria de dias. Null para erro.
     */
    public Date DateSumDia(Date oData, int QtdeDiaSomar)
    {
        long vTempo = 0;
        try 
        {
            vTempo = oData.getTime();
            // This adds fixed 24-hour blocks of milliseconds, computed as long so large counts do
            // not overflow int. Unlike the Calendar-based methods, a daylight-saving change in the
            // default time zone shifts the wall-clock hour.
            vTempo = vTempo + (86400000L * QtdeDiaSomar);
        } 
        catch (Exception Erro) 
        {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao calcular a data!\n" + Erro, 
                    "MlgFormat.SumDiaDate", 
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
        return new Date(vTempo);
    }
    
    /**
     * DateSubDiaStr({Date}, {int})(String) - 
     * Subtrai uma quantidade de dias a uma data, e retorna uma string.
     * @param oData Date da qual os dias serão subtraídos.
     * @param QtdeDiaSubtrair Quantidade de dias que será subtraída da data.
     * @return Data em formato string com a subtração dos dias. Null para erro.
     */
    public String DateSubDiaStr(Date oData, int QtdeDiaSubtrair)
    {
        SimpleDateFormat vDtFmt = new SimpleDateFormat("dd/MM/yyyy");
        long vTempo = 0;
        try 
        {
            Calendar vCal = Calendar.getInstance();
            vCal.setTime(oData);
            // The count is negated, so a negative QtdeDiaSubtrair moves the date forward.
            vCal.add(Calendar.DATE, -QtdeDiaSubtrair);
            vTempo = vCal.getTimeInMillis();
        } catch (Exception Erro) {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao calcular a data!\n" + Erro, 
                    "MlgFormat.SubDiaStrDate", 
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
        return vDtFmt.format(new Date(vTempo));
    }
    
    /**
     * DateSubDia({Date}, {int})(Date) - 
     * Subtrai uma quantidade de dias a uma data, e retorna uma data.
     * @param oData Date da qual os dias serão subtraídos.
     * @param QtdeDiaSubtrair Quantidade de dias que será subtraída da data.
     * @return Date com a subtração dos dias. Null para erro.
     */
    public Date DateSubDia(Date oData, int QtdeDiaSubtrair)
    {
        long vTempo = 0;
        try 
        {
            Calendar vCal = Calendar.getInstance();
            vCal.setTime(oData);
            vCal.add(Calendar.DATE, -QtdeDiaSubtrair);
            vTempo = vCal.getTimeInMillis();
        } 
        catch (Exception Erro) 
        {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao calcular a data!\n" + Erro, 
                    "MlgFormat.SubDiaDate", 
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
        return new Date(vTempo);
    }
    
    /**
     * DataBR({Object})(String)
     * .Converte um Object para data em formato BR e retora em string
     * @param oData Valor a ser convertido em data.
     * @return String com formato dd/MM/yyyy
     */
    public String DataBR(Object oData)
    {
        String vDataRetorno ="";
        try
        {
            if(oData == null){return vDataRetorno;}
            SimpleDateFormat vFomato = new SimpleDateFormat("dd/MM/yyyy");
            // SimpleDateFormat.format accepts a Date or a Number taken as epoch milliseconds. Any
            // other type, such as a String, throws and yields "".
            vDataRetorno = vFomato.format(oData);
        }
        catch (Exception Erro)
        {
           vLogErro.Gravar(Erro); 
           JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao obter o valor do item!\n" + Erro, 
                    "mFormat.DataBR", 
                    JOptionPane.ERROR_MESSAGE); 
        }
        return vDataRetorno;
    }
    
    /**
     * DataBR({Object}, {Formato})(String)
     * .Converte um Object para data em formato Informado
     * @param oData Valor a ser convertido em data.
     * @param oFormato Formato que o objeto deverá conter.
     * @return String com formato informado em oFormato ou vazio causo ocorra algum 
     *  erro.
     */
    public String DataBR(Object oData, String oFormato)
    {
        String vDataRetorno ="";
        try
        {
            if(oData == null){return vDataRetorno;}
            // An invalid or null pattern, or an unsupported object type, yields "".
            SimpleDateFormat vFomato = new SimpleDateFormat(oFormato);
            vDataRetorno = vFomato.format(oData);
        }
        catch (Exception Erro)
        {
           vLogErro.Gravar(Erro); 
           JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao obter o valor do item!\n" + Erro, 
                    "mFormat.DataBR", 
                    JOptionPane.ERROR_MESSAGE); 
        }
        return vDataRetorno;
    }
    
    /**
     * DataHrBR({Object})(String)
     * .Converte um Object para data e hora no formato dd/MM/yyyy HH:mm:ss
     * @param oData Valor a ser convertido.
     * @return String com a data e hora ou vazio se nulo ou em caso de erro.
     */
    public String DataHrBR(Object oData)
    {
        String vDataRetorno = "";
        try
        {
            if(oData == null){return vDataRetorno;}
            SimpleDateFormat vFomato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            vDataRetorno = vFomato.format(oData);
        }
        catch(Exception Erro)
        {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao obter o valor do item!\n" + Erro, 
                    "mFormat.DataHrBR", 
                    JOptionPane.ERROR_MESSAGE);
        }
        return vDataRetorno;
    }
    
    /**
     * Hora({Object})(String)
     * .Converte um Object para hora no formato HH:mm:ss
     * @param oData Valor a ser convertido.
     * @return String com a hora ou vazio se nulo ou em caso de erro.
     */
    public String Hora(Object oData)
    {
        String vDataRetorno = "";
        try
        {
            if(oData == null){return vDataRetorno;}
            SimpleDateFormat vFomato = new SimpleDateFormat("HH:mm:ss");
            vDataRetorno = vFomato.format(oData);
        }
        catch(Exception Erro)
        {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao obter o valor do item!\n" + Erro, 
                    "mFormat.DataHrBR", 
                    JOptionPane.ERROR_MESSAGE);
        }
        return vDataRetorno;
    }
    
    /**
     * HoraBR({Object})(String)
     * .Converte um Object para hora no formato HH:mm:ss
     * @param oData Valor a ser convertido.
     * @return String com a hora ou vazio se nulo ou em caso de erro.
     */
    public String HoraBR(Object oData)
    {
        String vDataRetorno = "";
        try
        {
            if(oData == null){return vDataRetorno;}
            SimpleDateFormat vFomato = new SimpleDateFormat("HH:mm:ss");
            vDataRetorno = vFomato.format(oData);
        }
        catch(Exception Erro)
        {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao obter o valor do item!\n" + Erro, 
                    "mFormat.HoraBR", 
                    JOptionPane.ERROR_MESSAGE);
        }
        return vDataRetorno;
    }
    
    /**
     * StringToDate({String})(Date)
     * .Converte uma String no formato dd/MM/yyyy (ou dd-MM-yyyy) em Date.
     * @param oData Texto com a data.
     * @return Date convertida ou null em caso de erro.
     */
    public Date StringToDate(String oData)
    {
        try
        {
            SimpleDateFormat vDtFmt = new SimpleDateFormat("dd/MM/yyyy");
            // Dashes become slashes so both separators parse. Parsing is lenient: day 32 of month
            // 01 rolls into month 02, text after the year is ignored, and a two-digit year is read
            // literally. A null string returns null.
            return vDtFmt.parse(Nz(oData.replace("-", "/"), ""));
        }
        catch(Exception Erro)
        {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao obter o valor do item!\n" + Erro, 
                    "mFormat.StringToDate", 
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }
    
    /**
     * matrizInt({Texto Int})(matriz Int)
     * .Este metodo informado um texto com os números inteiros separto por virgula,
     * o mesmo será convertido em uma matriz.
     * @param oTextoInt texto que contem o dado inteiro separado por virgula.
     * @return matriz com valores do dados inteiros.
     */
    public int[] matrizInt(String oTextoInt)
    {
        String vTextoInt[] = null;
        int[] vMatrizInt = null;
        
        try
        {
            // split drops trailing empty parts, so "1,2," gives two numbers. An inner empty part,
            // as in "1,,2", fails isNumeric.
            vTextoInt = oTextoInt.split(",");
            vMatrizInt = new int[vTextoInt.length];
            for(int i = 0; i < vTextoInt.length; i++)
            {
                if(!isNumeric(vTextoInt[i]))
                {
                // This path shows a dialog without logging and returns null, never a partial
                // array.
                JOptionPane.showMessageDialog(null, 
                        "O valor " + vTextoInt[i] + " não é um valor numerico!\n",
                        "Número inválido", 
                        JOptionPane.ERROR_MESSAGE);
                return null;
                }
                // isNumeric accepts text that parseInt rejects, such as "1.5" or "R$5". The
                // NumberFormatException is caught and null is returned.
                vMatrizInt[i] = Integer.parseInt(vTextoInt[i].trim());
            }
            return vMatrizInt;
        }
        catch(Exception Erro)
        {
            vLogErro.Gravar(Erro);
            JOptionPane.showMessageDialog(null, 
                    "Ocorreu um erro ao obter o valor do item!\n" + Erro, 
                    "mFormat.matrizInt", 
                    JOptionPane.ERROR_MESSAGE);
        }
        return null;
    }

}
