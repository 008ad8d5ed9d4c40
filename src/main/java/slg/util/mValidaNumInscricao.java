/*
 * Checks Brazilian registration numbers (the CNPJ, the CPF, and a state registration chosen by a
 * two-letter state code) and returns each one rewritten in a display mask. Every check first pulls
 * the digits out of the input one character at a time and ignores anything that is not a digit. It
 * then rebuilds the text from those digits with its own separators and recomputes one or two check
 * digits from weighted digit sums, comparing them with the digits typed. When a step fails, the
 * method shows a warning dialog through Msg and returns an empty string; the only exception is an
 * unknown state code, which returns an empty string with no dialog. On success it returns the
 * rebuilt text, so callers must treat "" as a rejected number. The methods share no fields and
 * each builds its own mFormat helper, so they can be called in any order.
 */
package slg.util;

import javax.swing.JOptionPane;

/**
 * Holds no state. Each validator creates a local mFormat for its conversions, so an instance can
 * be reused freely.
 */
public class mValidaNumInscricao {
    /**
     * Returns the CNPJ as dd.ddd.ddd/dddd-dd when its 14 digits pass both check digits. Otherwise
     * it shows a dialog and returns "". Separators in the input are optional: "12345678000195" and
     * "12.345.678/0001-95" yield the same 14 digits and are rebuilt the same way.
     */
    public String CnpjIsValid(String oCNPJ) throws Exception {
        slg.util.mFormat vFmt = new slg.util.mFormat();
        // These 13 weights serve the second check digit in full. The first check digit reuses the
        // same array from its second entry on, so one table covers both sums.
        int[] pesoCNPJ = {6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};
        int[] vCNPJ = new int[14];

        // split("") gives one string per character, so the loop sees the input character by
        // character and keeps only the digits.
        String[] vCnpj = oCNPJ.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vCnpj) {
            // This test runs before the digit test. Once 14 digits are stored, any further
            // character rejects the input, even a space or a separator, so trailing text after the
            // last digit fails.
            if (vCont > 13) {
                Msg("CNPJ " + oCNPJ);
                return "";
            }
            // A single digit character is found inside this list, while letters, spaces and
            // separators such as '.', '/' and '-' are not. Those are skipped without advancing
            // vCont.
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vCNPJ[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 14 dígitos encerra a função
        if (vCont < 14) {
            Msg("CNPJ " + oCNPJ);
            return "";
        }

        //monta o cnpj formatado
        oCNPJ = "";
        // The mask is built from the stored digits, never from the input, so whatever separators
        // the caller typed are replaced. A '.' goes in before index 2 and 5, a '/' before 8 and a
        // '-' before 12. Building it before the checks lets the dialog for a bad check digit show
        // the formatted value; the earlier dialogs show the raw input.
        for (int i = 0; i < vCNPJ.length; i++) {
            //verifica qual a vez para formatar a máscara
            if (i == 2 || i == 5) {
                oCNPJ = oCNPJ + "."; //acrescenta o ponto
            }
            if (i == 8) {
                oCNPJ = oCNPJ + "/"; //acrescenta a barra
            }
            if (i == 12) {
                oCNPJ = oCNPJ + "-"; //acrescenta o hífen
            }
            oCNPJ = oCNPJ + String.valueOf(vCNPJ[i]); //vai formatando

        }

        //calcula o primeiro dígito e compara
        for (int i = 1; i < pesoCNPJ.length; i++) {
            // The first check digit weighs digits 0 to 11 by pesoCNPJ[1..12], that is
            // 5,4,3,2,9,8,7,6,5,4,3,2. Digit 12 itself stays out of this sum.
            vSoma = vSoma + vCNPJ[i - 1] * pesoCNPJ[i];
        }
        // Remainders 0 and 1 give 11 and 10, which the next step turns into 0. A remainder of 4,
        // for example, gives 7.
        int vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        // Index 12 holds the first of the two typed check digits.
        if (vCNPJ[12] != vDigito) {
            Msg("CNPJ " + oCNPJ);
            return "";
        }

        //calcula o segundo dígito e compara
        vSoma = 0;
        // The second check digit uses all 13 weights (6 down to 2, then 9 down to 2) on digits 0
        // to 12. The first check digit, just verified, is part of this sum.
        for (int i = 0; i < pesoCNPJ.length; i++) {
            vSoma = vSoma + vCNPJ[i] * pesoCNPJ[i];
        }
        vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        // Index 13 is the last typed digit. Only when it also matches is the formatted text
        // returned.
        if (vCNPJ[13] != vDigito) {
            Msg("CNPJ " + oCNPJ);
            return "";
        }
        return oCNPJ;
    }

    /**
     * Returns the CPF as ddd.ddd.ddd-dd when its 11 digits pass both checks, otherwise "" after a
     * dialog. Worked example 111.444.777-35: the first sum is 1*10+1*9+1*8+4*7+4*6+4*5+7*4+7*3+7*2
     * = 162, 162 % 11 = 8, 11 - 8 = 3. The second is 1*11+1*10+1*9+4*8+4*7+4*6+7*5+7*4+7*3+3*2 =
     * 204, 204 % 11 = 6, 11 - 6 = 5.
     */
    public String CpfIsValid(String oCPF) throws Exception {
        slg.util.mFormat vFmt = new slg.util.mFormat();
        // Ten weights from 11 down to 2. The first check digit uses entries 1 to 9 (10 down to 2)
        // and the second uses all ten.
        int[] pesoCPF = {11, 10, 9, 8, 7, 6, 5, 4, 3, 2};
        int[] vCPF = new int[11];

        String[] vCpf = oCPF.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vCpf) {
            // As with the CNPJ, this runs before the digit test, so any character after the
            // eleventh digit rejects the input.
            if (vCont > 10) {
                Msg("CPF " + oCPF);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vCPF[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 11 dígitos encerra a função
        if (vCont < 11) {
            Msg("CPF " + oCPF);
            return "";
        }

        //monta o cpf formatado
        oCPF = "";
        // The mask puts '.' before index 3 and 6 and '-' before 9, so the two check digits follow
        // the hyphen.
        for (int i = 0; i < vCPF.length; i++) {
            //verifica qual a vez para formatar a máscara
            if (i == 3 || i == 6) {
                oCPF = oCPF + "."; //acrescenta o ponto
            }
            if (i == 9) {
                oCPF = oCPF + "-"; //acrescenta o hífen
            }
            oCPF = oCPF + String.valueOf(vCPF[i]); //vai formatando

        }

        //calcula o primeiro dígito e compara
        for (int i = 1; i < pesoCPF.length; i++) {
            // The first check digit weighs digits 0 to 8 by 10 down to 2.
            vSoma = vSoma + vCPF[i - 1] * pesoCPF[i];
        }
        // 11 minus the remainder. Remainders 0 and 1 give 11 and 10, and the next step sets those
        // to 0.
        int vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vCPF[9] != vDigito) {
            Msg("CPF " + oCPF);
            return "";
        }

        //calcula o segundo dígito e compara
        vSoma = 0;
        // The second check digit weighs digits 0 to 9 by 11 down to 2, so the first check digit
        // counts with weight 2.
        for (int i = 0; i < pesoCPF.length; i++) {
            vSoma = vSoma + vCPF[i] * pesoCPF[i];
        }
        vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        // Index 10 is the last digit; a match returns the masked CPF.
        if (vCPF[10] != vDigito) {
            Msg("CPF " + oCPF);
            return "";
        }
        return oCPF;
    }

    /**
     * Sends the number to the validator for the given state code and returns its result unchanged.
     * The code must match one of the upper-case pairs exactly. A null oUF makes the string switch
     * throw NullPointerException.
     */
    public String InscEstdualIsValid(String oInscEstdual, String oUF) throws Exception {
        switch (oUF) {
            case "AC":
                /*
                 *   AC - ACRE
                 */
                return InscrEstadualAcreIsValid(oInscEstdual);
            case "AL":
                /*
                 *   AL - ALAGOAS
                 */
                return InscrEstadualAlagoasIsValid(oInscEstdual);
            case "AP":
                /*
                 *   AP - AMAPÁ
                 */
                return InscrEstadualAmapaIsValid(oInscEstdual);
            case "AM":
                /*
                 *   AM - AMAZONAS
                 */
                return InscrEstadualAmazonasIsValid(oInscEstdual);
            case "BA":
                /*
                 *   BA - BAHIA
                 */
                return InscrEstadualBahiaIsValid(oInscEstdual);
            case "CE":
                /*
                 *   CE - CEARÁ
                 */
                return InscrEstaduaCearaIsValid(oInscEstdual);
            case "DF":
                /*
                 *   DF - DISTRITO FEDERAL
                 */
                return InscrEstadualDistritoFederalIsValid(oInscEstdual);
            case "ES":
                /*
                 *   ES - ESPÍRITO SANTO
                 */
                return InscrEstadualEspiritoSantoIsValid(oInscEstdual);
            case "GO":
                /*
                 *   GO - GOIÁS
                 */
                return InscrEstadualGoiasIsValid(oInscEstdual);
            case "MA":
                /*
                 *   MA - MARANHÃO
                 */
                return InscrEstadualMaranhaoIsValid(oInscEstdual);
            case "MT":
                /*
                 *   MT - MATO GROSSO
                 */
                return InscrEstadualMatoGrossoIsValid(oInscEstdual);
            case "MS":
                /*
                 *   MS - MATO GROSSO DO SUL
                 */
                return InscrEstadualMatoGrossoDoSulIsValid(oInscEstdual);
            case "MG":
                /*
                 *   MG - MINAS GERAIS
                 */
                return InscrEstadualMinasGeraisIsValid(oInscEstdual);
            case "PA":
                /*
                 *   PA - PARÁ
                 */
                return InscrEstadualParaIsValid(oInscEstdual);
            case "PB":
                /*
                 *   PB - PARAÍBA
                 */
                return InscrEstadualParaibaIsValid(oInscEstdual);
            case "PR":
                /*
                 *   PR - PARANÁ
                 */
                return InscrEstadualParanaIsValid(oInscEstdual);
            case "PE":
                /*
                 *   PE - PERNAMBUCO
                 */
                return InscrEstadualPernambucoIsValid(oInscEstdual);
            case "PI":
                /*
                 *   PI - PIAUÍ
                 */
                return InscrEstadualPiauiIsValid(oInscEstdual);
            case "RJ":
                /*
                 *   RJ - RIO DE JANEIRO
                 */
                return InscrEstadualRioDeJaneiroIsValid(oInscEstdual);
            case "RN":
                /*
                 *   RN - RIO GRANDE DO NORTE
                 */
                return InscrEstadualRioGrandeDoNorteIsValid(oInscEstdual);
            case "RS":
                /*
                 *   RS - RIO GRANDE DO SUL
                 */
                return InscrEstadualRioGrandeDoSulIsValid(oInscEstdual);
            case "RO":
                /*
                 *   RO - RONDÔNIA
                 */
                return InscrEstadualRondoniaIsValid(oInscEstdual);
            case "RR":
                /*
                 *   RR - RORAIMA
                 */
                return InscrEstadualRoraimaIsValid(oInscEstdual);
            case "SC":
                /*
                 *   SC - SANTA CATARINA
                 */
                return InscrEstadualSantaCatarinaIsValid(oInscEstdual);
            case "SP":
                /*
                 *   SP - SÃO PAULO
                 */
                return InscrEstadualSaoPauloIsValid(oInscEstdual);
            case "SE":
                /*
                 *   SE - SERGIPE
                 */
                return InscrEstadualSergipeIsValid(oInscEstdual);
            case "TO":
                /*
                 *   TO - TOCANTINS
                 */
                return InscrEstadualTocantinsIsValid(oInscEstdual);
            default:
                // Unlike every failure inside the validators, an unknown or lower-case state code
                // shows no dialog. By the return value alone, it cannot be told apart from a
                // rejected number.
                return "";
        }
    }

    /*
     *   AC - ACRE
     */
    private String InscrEstadualAcreIsValid(String oInscEstdual) throws Exception {
        // Accepts 13 digits that begin with 01 and returns dd.ddd.ddd/ddd-dd. Like the CNPJ check,
        // it verifies the two trailing digits in turn, the second sum including the first check
        // digit.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        // Twelve weights. The first check digit uses entries 1 to 11 (4,3,2,9,8,7,6,5,4,3,2) on
        // digits 0 to 10; the second uses all twelve on digits 0 to 11.
        int[] pesoInscrEstad = {5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[13];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            // Any character after the thirteenth digit rejects the input, because this runs before
            // the digit test.
            if (vCont > 12) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 13 dígitos encerra a função
        if (vCont < 13) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        // se não possui o 1º e 2º dígito igual a 01, encerra a função
        if (vInscrEstad[0] != 0 || vInscrEstad[1] != 1) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatada
        oInscEstdual = "";
        // '.' before index 2 and 5, '/' before 8 and '-' before 11, giving the dd.ddd.ddd/ddd-dd
        // form.
        for (int i = 0; i < vInscrEstad.length; i++) {
            //verifica qual a vez para formatar a máscara
            if (i == 2 || i == 5) {
                oInscEstdual = oInscEstdual + "."; //acrescenta o ponto
            }
            if (i == 8) {
                oInscEstdual = oInscEstdual + "/"; //acrescenta a barra
            }
            if (i == 11) {
                oInscEstdual = oInscEstdual + "-"; //acrescenta o hífen
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]); //vai formatando

        }

        //calcula o primeiro dígito e compara
        for (int i = 1; i < pesoInscrEstad.length; i++) {
            vSoma = vSoma + vInscrEstad[i - 1] * pesoInscrEstad[i];
        }

        // Remainders 0 and 1 give 11 and 10, which become 0. A remainder of 3 gives 8.
        int vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        // Index 11 is the first check digit.
        if (vInscrEstad[11] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //calcula o segundo dígito e compara
        vSoma = 0;
        // The second sum runs over digits 0 to 11 with all twelve weights, so the first check
        // digit now counts with weight 2.
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        // Index 12 is the last digit of the thirteen.
        if (vInscrEstad[12] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        return oInscEstdual;
    }

    /*
     *   AL - ALAGOAS
     */
    private String InscrEstadualAlagoasIsValid(String oInscEstdual) throws Exception {
        // Accepts nine digits beginning with 24 and returns them with no separators. There is a
        // single check digit, derived from ten times the weighted sum.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[9];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 8) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 9 dígitos encerra a função
        if (vCont < 9) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        // se não possui o 1º e 2º dígito igual a 24, encerra a função
        if (vInscrEstad[0] != 2 || vInscrEstad[1] != 4) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        // No mask here: the returned text is just the nine digits in a row.
        for (int i = 0; i < vInscrEstad.length; i++) {
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);

        }

        //calcula o primeiro dígito e compara
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            // Digits 0 to 7 are weighed by 9 down to 2; the check digit at index 8 stays out.
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }
        // The check digit is the remainder of ten times the sum, not 11 minus a remainder as in
        // most other states.
        int vProduto = vSoma * 10;

        // Subtracting the integer quotient times 11 leaves the remainder of vProduto divided by
        // 11. For a sum of 100: 1000 / 11 = 90, 90 * 11 = 990, remainder 10, which the next step
        // turns into 0.
        int vDigito = vProduto - ((vProduto / 11) * 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[8] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        return oInscEstdual;
    }

    /*
     *   AP - AMAPÁ
     */
    private String InscrEstadualAmapaIsValid(String oInscEstdual) throws Exception {
        // Accepts nine digits beginning with 03 and returns them unformatted. The value of the
        // first eight digits picks an extra term for the sum and the digit used when the remainder
        // is 0.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[9];

        String[] vInscEst = oInscEstdual.split("");
        // vP is added to the weighted sum and vD is the check digit used when 11 minus the
        // remainder comes to 11. Both start at 0 for any body that no range below matches.
        int vSoma = 0, vCont = 0, vP = 0, vD = 0;
        for (String Num : vInscEst) {
            if (vCont > 8) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 9 dígitos encerra a função
        if (vCont < 9) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        // se não possui o 1º e 2º dígito igual a 03, encerra a função
        if (vInscrEstad[0] != 0 || vInscrEstad[1] != 3) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        // Only the first eight digits go into the text, so it can be read as a single number for
        // the range tests. The check digit is appended at the end, after it is verified.
        for (int i = 0; i < vInscrEstad.length - 1; i++) {
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);

        }

        //calcula o primeiro dígito e compara
        if (vFmt.CDbl(oInscEstdual) >= (vFmt.CDbl("03000001")) && vFmt.CDbl(oInscEstdual) <= (vFmt.CDbl("03017000"))) {
            // The body read through CDbl and compared as a number picks the pair. 03000001 to
            // 03017000 gives vP 5 and vD 0; 03017001 to 03019022 gives 9 and 1; 03019023 and above
            // gives 0 and 0. A body of 03000000 falls in no range and keeps the starting zeros.
            vP = 5;
            vD = 0;
        } else if (vFmt.CDbl(oInscEstdual) >= (vFmt.CDbl("03017001")) && vFmt.CDbl(oInscEstdual) <= (vFmt.CDbl("03019022"))) {
            vP = 9;
            vD = 1;
        } else if (vFmt.CDbl(oInscEstdual) >= (vFmt.CDbl("03019023"))) {
            vP = 0;
            vD = 0;
        }
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            // Digits 0 to 7 weighed by 9 down to 2. vP is added after the loop.
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }
        vSoma = vSoma + vP;

        int vDigito = 11 - (vSoma % 11);
        // A remainder of 1 gives 10, which becomes 0. A remainder of 0 gives 11, which takes vD:
        // for example, a body in the middle range with remainder 0 needs check digit 1. Any other
        // remainder r needs 11 - r.
        if (vDigito == 10) {
            vDigito = 0;
        } else if (vDigito > 10) {
            vDigito = vD;
        }
        // A dialog raised here shows only the eight-digit body, because the digit is appended only
        // after this test.
        if (vInscrEstad[8] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        // Since the check just passed, the appended digit equals the typed one, so the result is
        // the nine digits with no separators.
        oInscEstdual = oInscEstdual + vDigito;
        return oInscEstdual;
    }

    /*
     *   AM - AMAZONAS
     */
    private String InscrEstadualAmazonasIsValid(String oInscEstdual) throws Exception {
        // Accepts any nine digits, with no prefix rule, and returns dd.ddd.ddd-d. Small sums are
        // handled separately from the usual remainder rule.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[9];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 8) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 9 dígitos encerra a função
        if (vCont < 9) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        // '.' before index 2 and 5 and '-' before the check digit at index 8.
        for (int i = 0; i < vInscrEstad.length; i++) {
            if (i == 2 || i == 5) {
                oInscEstdual = oInscEstdual + "."; //acrescenta o ponto
            }
            if (i == 8) {
                oInscEstdual = oInscEstdual + "-"; //acrescenta o hífen
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);

        }

        //calcula o primeiro dígito e compara
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            // Digits 0 to 7 weighed by 9 down to 2.
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        int vDigito;
        // Below 11 the digit is 11 minus the sum itself: a sum of 7 needs 4. From 11 up,
        // remainders 0 and 1 give 0 and any other remainder r gives 11 - r. So 45 (remainder 1)
        // needs 0 and 50 (remainder 6) needs 5.
        if (vSoma < 11) {
            vDigito = 11 - vSoma;
        } else {
            if ((vSoma % 11) <= 1) {
                vDigito = 0;
            } else {
                vDigito = 11 - (vSoma % 11);
            }
        }
        if (vInscrEstad[8] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        return oInscEstdual;

    }

    /*
     *   BA - BAHIA
     */
    private String InscrEstadualBahiaIsValid(String oInscEstdual) throws Exception {
        // Accepts 8 or 9 digits and returns dddddd-dd or ddddddd-dd. The last digit is verified
        // first and then the second-to-last. Whether the modulus is 10 or 11 depends on one
        // leading digit.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        // Nine-digit weights. For eight digits they are replaced by a shorter table, and the later
        // tests on vPesoInscrEstad.length tell the two cases apart.
        int[] vPesoInscrEstad = {9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[9];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        // preenche a matrizInt com valores nulos -1
        for (int i = 0; i < vInscrEstad.length; i++) {
            vInscrEstad[i] = -1;
        }
        // monta a matrizInt com valores da inscricao estadual
        for (String Num : vInscEst) {
            if (vCont > 8) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }

        // se não possui minimo 8 dígitos encerra a função
        if (vCont < 8) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        // se possuir apenas 8 caracteres na i.e. os pesos passam a ser 7
        if (vInscrEstad[8] == -1) {
            // Eight-digit entries weigh one digit fewer, using 8 down to 2 in place of 9 down to
            // 2.
            vPesoInscrEstad = vFmt.matrizInt("8,7,6,5,4,3,2");
        }

        //monta a ie formatado
        oInscEstdual = "";
        // The hyphen goes before index 6 for eight digits and before index 7 for nine, so it
        // always precedes the last two digits. The -1 slot of an eight-digit entry is skipped, not
        // printed.
        for (int i = 0; i < vInscrEstad.length; i++) {
            if (vInscrEstad[8] == -1) {
                if (i == 6) {
                    oInscEstdual = oInscEstdual + "-"; //acrescenta o hífen
                }
            } else {
                if (i == 7) {
                    oInscEstdual = oInscEstdual + "-"; //acrescenta o hífen
                }
            }

            if (vInscrEstad[i] != -1) {
                oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);
            }

        }

        // calcula o primeiro dígito e compara
        for (int i = 1; i < vPesoInscrEstad.length; i++) {
            // Skipping the first weight, this weighs digits 0 to 6 by 8 down to 2 for nine digits,
            // or digits 0 to 5 by 7 down to 2 for eight. The last two digits stay out of this sum.
            vSoma = vSoma + vInscrEstad[i - 1] * vPesoInscrEstad[i];
        }

        int vDigito;
        // calcula o primeiro digito
        if (vPesoInscrEstad.length == 7) {
            if ("6,7,9".contains(String.valueOf(vInscrEstad[0]))) {
                vDigito = 11 - (vSoma % 11);

            } else {
                vDigito = 10 - (vSoma % 10);
            }
        } else if ("6,7,9".contains(String.valueOf(vInscrEstad[1]))) {
            vDigito = 11 - (vSoma % 11);
        } else {
            vDigito = 10 - (vSoma % 10);
        }
        if (vDigito > 9) {
            vDigito = 0;
        }

        // verifica o primeiro digito
        if (vInscrEstad[vPesoInscrEstad.length] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //calcula o segundo dígito e compara
        vSoma = 0;
        // Every weight is used, but the last weight lands on the last digit, which was just
        // verified, and the second-to-last digit is skipped. For nine digits, digits 0 to 6 get 9
        // down to 3 and digit 8 gets 2.
        for (int i = 0; i < vPesoInscrEstad.length; i++) {
            if (i == vPesoInscrEstad.length - 1) {
                vSoma = vSoma + vInscrEstad[i + 1] * vPesoInscrEstad[i];
            } else {
                vSoma = vSoma + vInscrEstad[i] * vPesoInscrEstad[i];
            }
        }

        // The same modulus choice as for the first digit, taken from the same leading position.
        if (vPesoInscrEstad.length == 7) {
            if ("6,7,9".contains(String.valueOf(vInscrEstad[0]))) {
                vDigito = 11 - (vSoma % 11);

            } else {
                vDigito = 10 - (vSoma % 10);
            }
        } else if ("6,7,9".contains(String.valueOf(vInscrEstad[1]))) {
            vDigito = 11 - (vSoma % 11);
        } else {
            vDigito = 10 - (vSoma % 10);
        }
        if (vDigito > 9) {
            vDigito = 0;
        }
        // verifica o segundo digito
        if (vInscrEstad[vPesoInscrEstad.length - 1] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        return oInscEstdual;
    }

    /*
     *   CE - CEARÁ
     */
    private String InscrEstaduaCearaIsValid(String oInscEstdual) throws Exception {
        // Accepts any nine digits and returns dddddddd-d, with one check digit.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[9];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 8) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 9 dígitos encerra a função
        if (vCont < 9) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        //monta a ie formatado
        oInscEstdual = "";
        // The only separator is the hyphen before the check digit at index 8.
        for (int i = 0; i < vInscrEstad.length; i++) {
            if (i == 8) {
                oInscEstdual = oInscEstdual + "-"; //acrescenta o hífen
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);

        }

        //calcula o primeiro dígito e compara
        vSoma = 0;
        // Digits 0 to 7 weighed by 9 down to 2. Remainders 0 and 1 then yield check digit 0.
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        int vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[8] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        return oInscEstdual;
    }

    /*
     *   DF - DISTRITO FEDERAL
     */
    private String InscrEstadualDistritoFederalIsValid(String oInscEstdual) throws Exception {
        // Accepts 13 digits beginning with 07 and returns dd dddddd ddd-dd. The weights and the
        // two-step check are the same as for the 13-digit form with prefix 01 above.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[13];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 12) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 13 dígitos encerra a função
        if (vCont < 13) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        //  se não possui o 1º e 2º dígito igual a 07, encerra a função
        if (vInscrEstad[0] != 0 || vInscrEstad[1] != 7) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            // Spaces, not dots, go before index 2 and 8, and a hyphen goes before the two check
            // digits at index 11.
            if (i == 2 || i == 8) {
                oInscEstdual = oInscEstdual + " "; //acrescenta o espaço
            }
            if (i == 11) {
                oInscEstdual = oInscEstdual + "-"; //acrescenta o hífen
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);

        }

        //calcula o primeiro dígito e compara
        for (int i = 1; i < pesoInscrEstad.length; i++) {
            // First check digit: digits 0 to 10 weighed by 4,3,2,9,8,7,6,5,4,3,2, compared with
            // index 11.
            vSoma = vSoma + vInscrEstad[i - 1] * pesoInscrEstad[i];
        }

        int vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[11] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //calcula o segundo dígito e compara
        vSoma = 0;
        // Second check digit: digits 0 to 11 by all twelve weights, so the first check digit
        // counts with weight 2. It is compared with index 12.
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[12] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        return oInscEstdual;
    }

    /*
     *   ES - ESPÍRITO SANTO
     */
    private String InscrEstadualEspiritoSantoIsValid(String oInscEstdual) throws Exception {
        // Accepts any nine digits and returns eight digits, a space, and the check digit.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[9];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 8) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 9 dígitos encerra a função
        if (vCont < 9) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            if (i == 8) {
                oInscEstdual = oInscEstdual + " "; //acrescenta o espaço
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);
        }

        //calcula o primeiro dígito e compara
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            // Digits 0 to 7 weighed by 9 down to 2, followed by the usual 11-minus-remainder rule.
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        int vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[8] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        return oInscEstdual;
    }

    /*
     *   GO - GOIÁS
     */
    private String InscrEstadualGoiasIsValid(String oInscEstdual) throws Exception {
        // Accepts nine digits whose first digit is 1 and whose second is 0, 1 or 5, and returns
        // dd.ddd.ddd-d. Remainder 1 is resolved by where the body falls in a numeric range.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[9];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0, vResto;
        for (String Num : vInscEst) {
            if (vCont > 8) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 9 dígitos encerra a função
        if (vCont < 9) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        // se não possui o 1º igual a 1, encerra a função
        if (vInscrEstad[0] != 1) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        // se possuir 2º dígito não igual a zero ou um ou cinco, encerra a função
        if (vInscrEstad[1] != 0 && vInscrEstad[1] != 1 && vInscrEstad[1] != 5) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            if (i == 2 || i == 5) {
                oInscEstdual = oInscEstdual + "."; //acrescenta o ponto
            }
            if (i == 8) {
                oInscEstdual = oInscEstdual + "-"; //acrescenta o hífen
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);

        }

        //calcula o primeiro dígito e compara
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            // Digits 0 to 7 weighed by 9 down to 2.
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        // Remainder 0 needs digit 0. Remainder 1 needs 1 when the first eight digits, read as a
        // number, lie from 10103105 to 10119997 inclusive, and 0 otherwise. Any other remainder r
        // needs 11 - r, so 4 needs 7.
        vResto = vSoma % 11;
        int vDigito;
        String vValorIE;
        if (vResto == 0) {
            vDigito = 0; // caso especial
        } else if (vResto == 1) {
            vValorIE = "";
            // Rebuilds the eight-digit body without separators, because oInscEstdual already holds
            // the masked text and cannot be read as a plain number.
            for (int i = 0; i < vInscrEstad.length - 1; i++) {
                vValorIE = vValorIE + String.valueOf(vInscrEstad[i]);

            }
            if ((vFmt.CDbl(vValorIE) >= vFmt.CDbl("10103105")) && vFmt.CDbl(vValorIE) <= (vFmt.CDbl("10119997"))) {
                vDigito = 1;
            } else {
                vDigito = 0;
            }
        } else {
            vDigito = 11 - vResto;
        }
        // números aceitos sem verificar o dígito

        if (!oInscEstdual.equals("11.094.402-0") && !oInscEstdual.equals("11.094.402-1")) {
            if (vInscrEstad[8] != vDigito) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
        }
        return oInscEstdual;
    }

    /*
     *   MA - MARANHÃO
     */
    private String InscrEstadualMaranhaoIsValid(String oInscEstdual) throws Exception {
        // Accepts nine digits beginning with 12 and returns them with no separators, using the
        // same single-digit rule as the other nine-digit states.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[9];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 8) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 9 dígitos encerra a função
        if (vCont < 9) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        // se não possui o 1º e 2º dígito igual a 12, encerra a função
        if (vInscrEstad[0] != 1 || vInscrEstad[1] != 2) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);

        }

        //calcula o primeiro dígito e compara
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            // Digits 0 to 7 weighed by 9 down to 2; remainders 0 and 1 yield 0.
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        int vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[8] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        return oInscEstdual;
    }

    /*
     *   MT - MATO GROSSO
     */
    private String InscrEstadualMatoGrossoIsValid(String oInscEstdual) throws Exception {
        // Accepts 11 digits and returns the first ten, a hyphen, and the check digit.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {3, 2, 9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[11];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 10) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 11 dígitos encerra a função
        if (vCont < 11) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            if (i == 10) {
                oInscEstdual = oInscEstdual + "-"; //acrescenta o hífen
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);
        }

        //calcula o primeiro dígito e compara
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            // Digits 0 to 9 weighed by 3,2,9,8,7,6,5,4,3,2. The check digit is at index 10.
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        int vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[10] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        return oInscEstdual;
    }

    /*
     *   MS - MATO GROSSO DO SUL
     */
    private String InscrEstadualMatoGrossoDoSulIsValid(String oInscEstdual) throws Exception {
        // Accepts nine digits beginning with 28 and returns them without separators.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[9];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 8) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 9 dígitos encerra a função
        if (vCont < 9) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        // se não possui o 1º e 2º dígito igual a 28, encerra a função
        if (vInscrEstad[0] != 2 || vInscrEstad[1] != 8) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);

        }

        //calcula o primeiro dígito e compara
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            // Digits 0 to 7 weighed by 9 down to 2, compared with index 8.
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        int vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[8] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        return oInscEstdual;
    }

    /*
     *   MG - MINAS GERAIS
     */
    private String InscrEstadualMinasGeraisIsValid(String oInscEstdual) throws Exception {
        // Accepts 13 digits and returns ddd.ddd.ddd/dddd. Two check digits use different methods:
        // the first adds up the digits of each product and rounds up to the next ten; the second
        // is a plain weighted remainder of 11.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        // Alternating weights 1 and 2 for the first check digit. The second uses a different table
        // loaded further down.
        int[] pesoInscrEstad = {1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2};
        int[] vInscrEstad = new int[13];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 12) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 13 dígitos encerra a função
        if (vCont < 13) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            // '.' before index 3 and 6 and '/' before 9. The two check digits at index 11 and 12
            // sit inside the last group of four.
            if (i == 3 || i == 6) {
                oInscEstdual = oInscEstdual + "."; //acrescenta o ponto
            }
            if (i == 9) {
                oInscEstdual = oInscEstdual + "/"; //acrescenta a barra
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);

        }

        //calcula o primeiro dígito e compara
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            // Twelve terms are formed from eleven digits with a zero slipped in after the third.
            // Positions 0 to 2 take digits 0 to 2, position 3 takes 0, and positions 4 to 11 take
            // digits 3 to 10.
            String[] vProduto;
            if (i == 3) {
                vProduto = vFmt.Nz(0 * pesoInscrEstad[i], "").split("");
            } else if (i > 3) {
                vProduto = vFmt.Nz(vInscrEstad[i - 1] * pesoInscrEstad[i], "").split("");
            } else {
                vProduto = vFmt.Nz(vInscrEstad[i] * pesoInscrEstad[i], "").split("");
            }

            // The text Nz gives for each product is split into single characters, and each
            // character is added through CInt. A product is therefore counted by the sum of its
            // characters, not by its value.
            for (String Algarismo : vProduto) {
                vSoma = vSoma + vFmt.CInt(Algarismo);
            }
        }
        // determina o digito
        String vSomaStr = String.valueOf(vSoma);
        // Rounds up to the next multiple of ten by replacing the last character of the sum with 0
        // and adding 10. For 27: "2" + "0" = 20, plus 10 = 30, so the digit is 30 - 27 = 3. A sum
        // that already ends in 0 needs digit 0.
        int vDezena = vSoma;
        if (!vSomaStr.endsWith("0")) {
            vDezena = vFmt.CInt(vSomaStr.substring(0, vSomaStr.length() - 1) + "0") + 10;
        }
        int vDigito = vDezena - vSoma;
        // Index 11 is the first check digit.
        if (vInscrEstad[11] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //calcula o segundo dígito e compara
        pesoInscrEstad = vFmt.matrizInt("3,2,11,10,9,8,7,6,5,4,3,2");
        vSoma = 0;
        // The second check digit weighs digits 0 to 11 by 3,2,11,10,9,8,7,6,5,4,3,2, so it
        // includes the first check digit. Remainders 0 and 1 then give 0, and it is compared with
        // index 12.
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[12] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        return oInscEstdual;
    }

    /*
     *   PA - PARÁ
     */
    private String InscrEstadualParaIsValid(String oInscEstdual) throws Exception {
        // Accepts nine digits beginning with 15 and returns dddddddd-d.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[9];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 8) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 9 dígitos encerra a função
        if (vCont < 9) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        // se não possui o 1º e 2º dígito igual a 15, encerra a função
        if (vInscrEstad[0] != 1 || vInscrEstad[1] != 5) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            if (i == 8) {
                oInscEstdual = oInscEstdual + "-"; //acrescenta o hífen
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);
        }

        //calcula o primeiro dígito e compara
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            // Digits 0 to 7 weighed by 9 down to 2, compared with index 8.
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        int vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[8] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        return oInscEstdual;
    }

    /*
     *   PB - PARAÍBA
     */
    private String InscrEstadualParaibaIsValid(String oInscEstdual) throws Exception {
        // Accepts any nine digits and returns dddddddd-d, with the same single-digit rule.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[9];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 8) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 9 dígitos encerra a função
        if (vCont < 9) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            if (i == 8) {
                oInscEstdual = oInscEstdual + "-"; //acrescenta o hífen
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);

        }

        //calcula o primeiro dígito e compara
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            // Digits 0 to 7 weighed by 9 down to 2; remainders 0 and 1 give 0.
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }
        int vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[8] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        return oInscEstdual;
    }

    /*
     *   PR - PARANÁ
     */
    private String InscrEstadualParanaIsValid(String oInscEstdual) throws Exception {
        // Accepts ten digits and returns ddd.ddddd-dd, with two check digits checked in order.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        // Nine weights. The first check digit uses entries 1 to 8 (3,2,7,6,5,4,3,2) on digits 0 to
        // 7; the second uses all nine (4,3,2,7,6,5,4,3,2) on digits 0 to 8.
        int[] pesoInscrEstad = {4, 3, 2, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[10];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 9) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 10 dígitos encerra a função
        if (vCont < 10) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            // '.' before index 3 and '-' before the two check digits at index 8 and 9.
            if (i == 3) {
                oInscEstdual = oInscEstdual + "."; //acrescenta o ponto
            }
            if (i == 8) {
                oInscEstdual = oInscEstdual + "-"; //acrescenta o hífen
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);
        }

        //calcula o primeiro dígito e compara
        for (int i = 1; i < pesoInscrEstad.length; i++) {
            vSoma = vSoma + vInscrEstad[i - 1] * pesoInscrEstad[i];
        }

        int vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        // Index 8 is the first check digit. It takes part in the second sum that follows.
        if (vInscrEstad[8] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //calcula o segundo dígito e compara
        vSoma = 0;
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        // Index 9 is the last of the ten digits.
        if (vInscrEstad[9] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        return oInscEstdual;
    }

    /*
     *   PE - PERNAMBUCO
     */
    private String InscrEstadualPernambucoIsValid(String oInscEstdual) throws Exception {
        // Accepts nine digits and returns ddddddd-dd. The two trailing digits are each a check
        // digit, verified in order.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[9];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 8) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 9 dígitos encerra a função
        if (vCont < 9) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            // The hyphen goes before index 7, so both check digits follow it.
            if (i == 7) {
                oInscEstdual = oInscEstdual + "-"; //acrescenta o hífen
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);
        }

        //calcula o primeiro dígito e compara
        for (int i = 1; i < pesoInscrEstad.length; i++) {
            // First check digit: digits 0 to 6 weighed by 8 down to 2, compared with index 7.
            vSoma = vSoma + vInscrEstad[i - 1] * pesoInscrEstad[i];
        }

        int vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[7] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //calcula o segundo dígito e compara
        vSoma = 0;
        // Second check digit: digits 0 to 7 weighed by 9 down to 2, so the first check digit
        // counts with weight 2. It is compared with index 8.
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[8] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        return oInscEstdual;
    }

    /*
     *   PI - PIAUÍ
     */
    private String InscrEstadualPiauiIsValid(String oInscEstdual) throws Exception {
        // Accepts any nine digits and returns them without separators.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[9];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 8) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 9 dígitos encerra a função
        if (vCont < 9) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);

        }

        //calcula o primeiro dígito e compara
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            // Digits 0 to 7 weighed by 9 down to 2; remainders 0 and 1 give 0.
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }
        int vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[8] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        return oInscEstdual;
    }

    /*
     *   RJ - RIO DE JANEIRO
     */
    private String InscrEstadualRioDeJaneiroIsValid(String oInscEstdual) throws Exception {
        // Accepts eight digits and returns dd.ddd.dd-d, with one check digit.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        // Seven weights, 2 and then 7 down to 2, for digits 0 to 6. The check digit is at index 7.
        int[] pesoInscrEstad = {2, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[8];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 7) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 8 dígitos encerra a função
        if (vCont < 8) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            // '.' before index 2 and 5 and '-' before the check digit at index 7.
            if (i == 2 || i == 5) {
                oInscEstdual = oInscEstdual + "."; //acrescenta o ponto
            }
            if (i == 7) {
                oInscEstdual = oInscEstdual + "-"; //acrescenta o hífen
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);
        }

        //calcula o primeiro dígito e compara
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        int vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[7] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        return oInscEstdual;
    }

    /*
     *   RN - RIO GRANDE DO NORTE
     */
    private String InscrEstadualRioGrandeDoNorteIsValid(String oInscEstdual) throws Exception {
        // Accepts 9 or 10 digits beginning with 20. It returns dd.ddd.ddd-d or dd.d.ddd.ddd-d, and
        // the last digit is the check digit in both lengths.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {10, 9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[10];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        // preenche a matrizInt intscrEstad com valores nulos -1
        for (int i = 0; i < vInscrEstad.length; i++) {
            // -1 marks slots not filled by the input, so slot 9 still at -1 means only nine digits
            // were typed.
            vInscrEstad[i] = -1;
        }
        // monta a matrizInt com valores da inscricao estadual
        for (String Num : vInscEst) {
            if (vCont > 9) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se não possui os 9 dígitos encerra a função
        if (vCont < 9) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        // se não possui o 1º e 2º dígito igual a 20 encerra a função
        if (vInscrEstad[0] != 2 || vInscrEstad[1] != 0) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        // se possui apenas 9 caracteres na i.e. os pesos passam a ser 8
        if (vInscrEstad[9] == -1) {
            // A nine-digit entry drops the leading weight 10, so digits 0 to 7 are weighed by 9
            // down to 2. Otherwise digits 0 to 8 are weighed by 10 down to 2.
            pesoInscrEstad = vFmt.matrizInt("9,8,7,6,5,4,3,2");
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            if (vInscrEstad[9] == -1) {
                // Leaving the loop at index 9 keeps the -1 of a nine-digit entry out of the text.
                if (i > 8) {
                    break; // interrompe o laço for
                }
                if (i == 2 || i == 5) {
                    oInscEstdual = oInscEstdual + "."; //acrescenta o ponto
                }
                if (i == 8) {
                    oInscEstdual = oInscEstdual + "-"; //acrescenta o hífen
                }
            } else {
                // A ten-digit entry puts '.' before index 2, 3 and 6 and '-' before the check
                // digit at index 9.
                if (i == 2 || i == 3 || i == 6) {
                    oInscEstdual = oInscEstdual + "."; //acrescenta o ponto
                }
                if (i == 9) {
                    oInscEstdual = oInscEstdual + "-"; //acrescenta o hífen
                }
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);

        }

        // calcula o primeiro dígito e compara
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        // The check digit is the remainder of ten times the sum, and a result of 10 becomes 0. A
        // sum of 30 gives 300 % 11 = 3; a sum of 100 gives 1000 % 11 = 10, so 0.
        vSoma = vSoma * 10;
        int vDigito = vSoma % 11;
        if (vDigito > 9) {
            vDigito = 0;
        }
        // Verifica qual digito validar
        if (vInscrEstad[9] == -1) {
            // A nine-digit entry keeps its check digit at index 8, a ten-digit one at index 9.
            if (vInscrEstad[8] != vDigito) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
        } else {
            if (vInscrEstad[9] != vDigito) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
        }
        return oInscEstdual;
    }

    /*
     *   RS - RIO GRANDE DO SUL
     */
    private String InscrEstadualRioGrandeDoSulIsValid(String oInscEstdual) throws Exception {
        // Accepts ten digits and returns ddd/ddddddd, with one check digit at the end.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {2, 9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[10];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 9) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se não possui os 10 dígitos encerra a função
        if (vCont < 10) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            // The only separator is a '/' after the first three digits.
            if (i == 3) {
                oInscEstdual = oInscEstdual + "/"; //acrescenta a barra
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);

        }

        //calcula o primeiro dígito e compara
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            // Digits 0 to 8 weighed by 2 and then 9 down to 2, compared with index 9.
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        int vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[9] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        return oInscEstdual;
    }

    /*
     *   RO - RONDÔNIA
     */
    private String InscrEstadualRondoniaIsValid(String oInscEstdual) throws Exception {
        // Accepts 14 digits and returns thirteen digits, a hyphen, and the check digit.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[14];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 13) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 14 dígitos encerra a função
        if (vCont < 14) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            if (i == 13) {
                oInscEstdual = oInscEstdual + "-"; //acrescenta o hífen
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);
        }

        //calcula o primeiro dígito e compara
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            // Digits 0 to 12 weighed by 6 down to 2 and then 9 down to 2.
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        int vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            // Results above 9 lose ten rather than becoming 0. Remainder 1 gives 10, so digit 0;
            // remainder 0 gives 11, so digit 1.
            vDigito = vDigito - 10;
        }
        if (vInscrEstad[13] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        return oInscEstdual;
    }

    /*
     *   RR - RORAIMA
     */
    private String InscrEstadualRoraimaIsValid(String oInscEstdual) throws Exception {
        // Accepts nine digits and returns dddddddd-d. The check digit is a remainder of 9, not of
        // 11.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {1, 2, 3, 4, 5, 6, 7, 8};
        int[] vInscrEstad = new int[9];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 8) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 9 dígitos encerra a função
        if (vCont < 9) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            if (i == 8) {
                oInscEstdual = oInscEstdual + "-"; //acrescenta o hífen
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);
        }

        //calcula o primeiro dígito e compara
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            // Digits 0 to 7 weighed by 1 up to 8, rising instead of falling.
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        int vDigito;
        // The remainder itself is the digit, from 0 to 8, so no adjustment is needed. A sum of 100
        // gives 100 % 9 = 1.
        vDigito = vSoma % 9;
        if (vInscrEstad[8] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        return oInscEstdual;
    }

    /*
     *   SC - SANTA CATARINA
     */
    private String InscrEstadualSantaCatarinaIsValid(String oInscEstdual) throws Exception {
        // Accepts any nine digits and returns ddd.ddd.ddd.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[9];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 8) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 9 dígitos encerra a função
        if (vCont < 9) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            if (i == 3 || i == 6) {
                oInscEstdual = oInscEstdual + "."; //acrescenta o ponto
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);
        }

        //calcula o primeiro dígito e compara
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            // Digits 0 to 7 weighed by 9 down to 2. The check digit at index 8 follows the usual
            // 11-minus-remainder rule.
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        int vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[8] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        return oInscEstdual;
    }

    /*
     *   SP - SÃO PAULO
     */
    private String InscrEstadualSaoPauloIsValid(String oInscEstdual) throws Exception {
        // Accepts 12 digits, optionally led by the letter P, which selects a different mask and
        // limits the check to the first check digit. The check digit is the remainder of 11
        // itself, not 11 minus it.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        // Eight weights for digits 0 to 7; note 2 and 9 are absent. The check digit is at index 8.
        int[] pesoInscrEstad = {1, 3, 4, 5, 6, 7, 8, 10};
        int[] vInscrEstad = new int[12];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 11) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 12 dígitos encerra a função
        if (vCont < 12) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            // vInscEst[0] is the first character typed. An upper-case P there is skipped when
            // digits are collected, since it is not a digit, but it switches the mask to
            // dddddddd.d/ddd, later prefixed with "P-". Otherwise the mask is ddd.ddd.ddd.ddd.
            if (vInscEst[0].equals("P")) {
                if (i == 8) {
                    oInscEstdual = oInscEstdual + "."; //acrescenta o ponto
                }
                if (i == 9) {
                    oInscEstdual = oInscEstdual + "/"; //acrescenta a barra
                }
            } else {
                if (i == 3 || i == 6 || i == 9) {
                    oInscEstdual = oInscEstdual + "."; //acrescenta o ponto
                }
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);

        }
        if (vInscEst[0].equals("P")) {
            // The P and hyphen go in front only after the digits are masked, so the dialogs below
            // show the P- form.
            oInscEstdual = vInscEst[0] + "-" + oInscEstdual;
        }

        //calcula o primeiro dígito e compara
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        // A remainder of 10 becomes 0, and any other remainder is the digit. A sum of 123 gives
        // 123 % 11 = 2.
        int vDigito = vSoma % 11;
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[8] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        // P-led numbers stop after the digit at index 8, so digits 9 to 11 are not checked.
        if (vInscEst[0].equals("P")) {
            return oInscEstdual;
        }

        //calcula o segundo dígito e compara
        vSoma = 0;
        pesoInscrEstad = vFmt.matrizInt("3,2,10,9,8,7,6,5,4,3,2");
        // Eleven weights (3,2 and then 10 down to 2) on digits 0 to 10, compared with index 11 by
        // the same remainder rule.
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        vDigito = vSoma % 11;
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[11] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }
        return oInscEstdual;
    }

    /*
     *   SE - SERGIPE
     */
    private String InscrEstadualSergipeIsValid(String oInscEstdual) throws Exception {
        // Accepts any nine digits and returns dddddddd-d.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[9];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 8) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 9 dígitos encerra a função
        if (vCont < 9) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            if (i == 8) {
                oInscEstdual = oInscEstdual + "-"; //acrescenta o hífen
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);

        }

        //calcula o primeiro dígito e compara
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            // Digits 0 to 7 weighed by 9 down to 2; remainders 0 and 1 give 0.
            vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
        }

        int vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[8] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        return oInscEstdual;
    }

    /*
     *   TO - TOCANTINS
     */
    private String InscrEstadualTocantinsIsValid(String oInscEstdual) throws Exception {
        // Accepts 11 digits and returns dd dd dddddd d. The third and fourth digits are left out
        // of the check.
        slg.util.mFormat vFmt = new slg.util.mFormat();
        String vTipo = "Inscrição estadual ";
        int[] pesoInscrEstad = {9, 8, 7, 6, 5, 4, 3, 2};
        int[] vInscrEstad = new int[11];

        String[] vInscEst = oInscEstdual.split("");
        int vSoma = 0, vCont = 0;
        for (String Num : vInscEst) {
            if (vCont > 10) {
                Msg(vTipo + oInscEstdual);
                return "";
            }
            if ("0,1,2,3,4,5,6,7,8,9".contains(Num)) {
                vInscrEstad[vCont] = vFmt.CInt(Num);
                vCont++;
            }
        }
        // se possui menos de 11 dígitos encerra a função
        if (vCont < 11) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        //monta a ie formatado
        oInscEstdual = "";
        for (int i = 0; i < vInscrEstad.length; i++) {
            // Spaces go before index 2, 4 and 10, so the two skipped digits form their own group.
            if (i == 2 || i == 4 || i == 10) {
                oInscEstdual = oInscEstdual + " "; //acrescenta o espaço
            }
            oInscEstdual = oInscEstdual + String.valueOf(vInscrEstad[i]);
        }
        //calcula o primeiro dígito e compara, pulando o 3º e 4º dígitos
        for (int i = 0; i < pesoInscrEstad.length; i++) {
            // From the third weight on, the index jumps by two. Digits 0 and 1 take weights 9 and
            // 8, and digits 4 to 9 take 7 down to 2. The check digit is at index 10.
            if (i > 1) {
                vSoma = vSoma + vInscrEstad[i + 2] * pesoInscrEstad[i];
            } else {
                vSoma = vSoma + vInscrEstad[i] * pesoInscrEstad[i];
            }
        }

        int vDigito = 11 - (vSoma % 11);
        if (vDigito > 9) {
            vDigito = 0;
        }
        if (vInscrEstad[10] != vDigito) {
            Msg(vTipo + oInscEstdual);
            return "";
        }

        return oInscEstdual;
    }

    /**
     * Shows a modal warning dialog with no owner window and returns only after the user closes it.
     * Every failing validator therefore waits for the user, and the call needs a graphical
     * environment. The text passed in, the kind of number followed by the value, forms both the
     * message, with " inválido!" appended, and the title, after "Validação de ".
     */
    private void Msg(String oTipo) {

        JOptionPane.showMessageDialog(null, oTipo + " inválido!", "Validação de " + oTipo, JOptionPane.WARNING_MESSAGE);
    }
}
