package backEnd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.ArrayList;
import java.util.Hashtable;

public class FileGeneratorTempl {
    private String templDir, outputDir;

    /**
     * Deletes children before their directory, because a non-empty directory cannot be deleted. A
     * path that does not exist is left alone.
     */
    public static void deleteDir(File dir) {
        if (dir.isDirectory()) {
            for(File f : dir.listFiles()) {
                deleteDir(f);
            }
            dir.delete();
        }
        else if(dir.isFile()) {
            dir.delete();
        }
    }

    /**
     * Costruttore di FileGeneratorTempl che riceve come parametro formale la directory in cui si trovano
     * i templates e la directory in cui verranno generati i file utilizzando i templates
     * 
     * @param templDir
     *        directory di partenza per i templates
     * @param output
     *        directory in cui saranno generati i file
     */
    public FileGeneratorTempl(String templDir, String output) {
        this.templDir = templDir;
        this.outputDir = output;
    }

    /**
     * Metodo <i>generate</i> utilizzato per generare la sequenza di caratteri a partire da un template andando a 
     * sostituire le parole chiave tra le tabelle hashtable passategli come parametri formali quali i valori ed i
     * valori associati a ciascuna parola chiave. 
     * 
     * 
     * @param templName
     *        percorso del template dal quale generiamo il file
     * @param args
     *        tabella di hash contenente gli argomenti del template (parole chiave e valori)
     * @param argsArr
     *        tabella di hash contenente gli argomenti del template (array)
     * @return
     *             la stringa contenente il blocco del file corrispondente al template
     */
    public String generate(String templName, Hashtable<String, String> args, Hashtable<String, ArrayList<String>> argsArr) {
        FileReader fr;
        String result = "";
        try {
            // The path is plain concatenation, so templDir must end with a file separator.
            fr = new FileReader(templDir + templName);
            BufferedReader bf = new BufferedReader(fr);
            StreamTokenizer st = new StreamTokenizer(bf);
            // Every byte becomes a word character and '$' becomes the only separator, so the
            // template is read as a series of '$'-delimited segments, whitespace and digits kept.
            st.resetSyntax();
            st.wordChars(0, 255);
            st.whitespaceChars('$', '$');
            st.nextToken();
            while (st.ttype != StreamTokenizer.TT_EOF) {
                if (st.ttype == StreamTokenizer.TT_WORD) {
                    // A segment wrapped in '@' is replaced by all elements of the matching argsArr
                    // list, joined with no separator.
                    if (st.sval.matches("@.*@")) {
                        // This strips every '@', not only the outer pair, so "@a@b@" looks up key
                        // "ab".
                        st.sval = removeChar(st.sval, '@');
                        for (int i = 0; i < argsArr.get(st.sval).size(); i++) {
                            result += argsArr.get(st.sval).get(i);
                        }
                    } else if (st.sval.matches("#.*#")) {
                        st.sval = removeChar(st.sval, '#');
                        result += args.get(st.sval);
                    } else {
                        result += st.sval;
                    }
                } else if (st.ttype == StreamTokenizer.TT_NUMBER) {
                    // Not reached: with the syntax reset no segment is parsed as a number.
                    if (st.nval == 0) {
                        result += ".";
                    } else {
                        result += st.nval;
                    }
                } else {
                    System.err.println("Errore nella creazione del file da template " +
                                            templName);
                }
                st.nextToken();
            }
            fr.close();
            return result;
        } catch (Exception e) {
            System.err.println("Impossibile Leggere template " + e.toString());
            e.printStackTrace();
            System.exit(1);
        }
        return "";
    }

    /**
     * Un template viene generato attraverso un file di creazione stampato su una sequenza di caratteri. 
     * questa sequenza di caratteri è riempita con il metodo <i>generate</i> che crea una stringa contente 
     * il codice del file finale, poi scritta nel file di output.
     * 
     * @param templFile
     *        percorso del template a partire dal quale creiamo il file
     * @param args
     *        tabella di has contenete gli argomenti del template (parole chiave e valori)
     * @param argsArr
     *        tabella di has contenete gli argomenti del template (array)
     * @param outFile
     *        percorso del file finale salvato
     */
    public void generate(String templFile, Hashtable<String, String> args, Hashtable<String, ArrayList<String>> argsArr, String outFile) {
        // If reading the template fails, the compiler ends and this file is not written.
        String result = generate(templFile, args, argsArr);
        try {
            FileWriter fw = new FileWriter(outputDir + outFile);
            fw.write(result);
            fw.close();
        } catch (IOException e) {
            System.err.println("Impossibile Scrivere sul file " + outFile + " " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Metodo <i>removeChar</i> utilizzato per togliere le occorrenze del carattere passato come parametro alla 
     * stringa in input.
     * 
     * @param s
     *        La stringa originale da ripulire
     * @param c
     *        Il carattere da rimuovere
     * @return
     *        La stringa pulita
     */
    public String removeChar(String s, char c) {
        String r = "";
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != c) {
                r += s.charAt(i);
            }
        }
        return r;
    }

    /**
     * Metodo <i>print</i> che scorre le parole chiave di un template senza stampare nulla
     * 
     * @param templFile
     *        percorso del template da scorrere
     */
    public void print(String templFile) {
        FileReader fr;
        try {
            fr = new FileReader(templDir + templFile);
            BufferedReader bf = new BufferedReader(fr);
            StreamTokenizer st = new StreamTokenizer(bf);
            st.resetSyntax();
            st.wordChars(0, 255);
            st.whitespaceChars('$', '$');
            st.nextToken();
            while (st.ttype != StreamTokenizer.TT_EOF) {
                // Walks the tokens without producing output. Every branch is empty.
                if (st.sval.matches("@[0-9]*@")) {
                } else if (st.sval.matches("#[0-9]*#")) {
                } else {
                }
                st.nextToken();
            }
            fr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
