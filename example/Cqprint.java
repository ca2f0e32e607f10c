/*
 * Parses question file args[0] with a Cqparseprn whose mode args[1] is set before parsing, then
 * writes its HTML to args[2] in UTF-8 through check_save and prints the code it returns.
 */
import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

// 問題ファイルを印刷用HTMLにする例
// java -cp target/classes example/Cqprint.java FILE MODE OUTFILE
//
public class Cqprint{

public static void main(String[] args) throws Exception{
Cqparseprn prn=new Cqparseprn();
SAXParser parser=SAXParserFactory.newInstance().newSAXParser();

   prn.set_mode(Integer.parseInt(args[1]));
   parser.parse(new File(args[0]),prn);

   // 上書きのときは確認する
   System.out.println(
      new Cfilesys().check_save(null,args[2],"UTF-8",prn.get_paper()));
   System.exit(0);
}

}
