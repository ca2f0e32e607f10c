import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 * File load, save and copy helpers with Swing confirmation dialogs. Results use RET_NORMAL=0,
 * RET_ERROR=1 and RET_CANCEL=2.
 */
public class Cfilesys {

private final int RET_NORMAL=0;
private final int RET_ERROR=1;
private final int RET_CANCEL=2;

private String m_diatitle="お知らせ";

public Cfilesys(){
}

// コンストラクタ(ダイアログタイトルの設定)
// title : ダイアログのタイトル
//
public Cfilesys(String title) {
   m_diatitle = title;
}

// ダイアログタイトル設定
// title : ダイアログのタイトル
//
public void set_title(String title){
   m_diatitle = title;
}

// 絶対パスから相対パスへの変換(static)
// abspath : 絶対パス
// curpath : 起点パス
// 戻り値  : 相対パス
public static String relative_path(String abspath,String curpath){
String buf="";
String sep=  System.getProperty("file.separator");

   // A null or empty abspath gives "". A null or empty curpath returns abspath unchanged.
   if (abspath==null){ return ""; }
   if (abspath.equals("")){ return ""; }

   if (curpath==null){ return abspath; }
   if (curpath.equals("")){ return abspath; }

   // 絶対パスから起点パスを切り取る
   if ((abspath.length()>curpath.length()) &&
         (abspath.startsWith(curpath)==true)){
      // 先頭の区切り文字を削除
      buf=abspath.substring( curpath.length() );
      if (buf.startsWith(sep)){
         buf=buf.substring(sep.length()); 
      }
      abspath = buf;
   }

   // 相対パスで返す
   return abspath;
}

// ファイルロード
// filename : ロードするファイルフルパス
// encode   : 文字エンコード名
//
// 戻り値     : ロードした文字列
//
public String load(String filename,String encode){
// Reads one char at a time. A null encode uses the platform default charset. Any failure,
// including an unknown encoding, returns null instead of throwing. An empty file gives "".
String part="";
String out="";
FileInputStream finp=null;
InputStreamReader  fir;
BufferedReader fbr;

   try{
      finp = new FileInputStream(filename);
      if (encode==null){
         fir = new InputStreamReader(finp);
      }else{
         fir = new InputStreamReader(finp,encode);
      }
      fbr = new BufferedReader(fir);
      int c;
      while ((c=fbr.read())!=-1){
         part+=(char)c;
      }
      finp.close();
      fir.close();
      out=part;
   }catch(Exception ex){
      out=null;
      try{ if (finp!=null){ finp.close(); } }catch(Exception e){} // 開いたファイルを閉じる
   }
   return out;
}

// ファイル上書き保存確認あり
// ファイルが存在する場合には上書き確認を行う
// parent   : 呼び出し元コンポーネント
// filename : セーブするファイルフルパス
// encode   : 文字エンコード名
// outtxt   : セーブ内容
//
// 戻り値     : RET_NORMAL = OK
//              RET_ERROR  = エラー
//              RET_CANCEL = 実行中止
//
public int check_save(Component parent,String filename,
         String encode,String outtxt){
// "<!--FILE-->" is the placeholder that make_message replaces with the absolute path.
JTextArea jta=new JTextArea(
   "<!--FILE-->は既に存在します。\n"+
   "上書きしますか？");
   return check_save(parent,filename,encode,outtxt,jta);
}

// ファイル上書き保存確認あり
// メッセージはオブジェクトごとに自由に設定する
// parent   : 呼び出し元コンポーネント
// filename : セーブするファイルフルパス
// encode   : 文字エンコード名
// outtxt   : セーブ内容
// message  : 表示するメッセージ
//
// 戻り値     : RET_NORMAL = OK
//              RET_ERROR  = エラー
//              RET_CANCEL = 実行中止
//
public int check_save(Component parent,String filename,String encode,
                      String outtxt,JTextArea message){
File file=new File(filename);

   // The placeholder is replaced inside the caller's JTextArea itself, so reusing the same area
   // finds no placeholder the second time.
   message.setText(
      make_message( message.getText(),file.getAbsolutePath() ) );

   // ファイルが存在する場合の確認ダイアログ
   if (file.isFile()){
      // Only YES_OPTION saves. Closing the dialog cancels too.
      int user_sel= JOptionPane.showConfirmDialog(
         parent,message,m_diatitle, JOptionPane.YES_NO_OPTION);
      if (user_sel!=JOptionPane.YES_OPTION){
         return RET_CANCEL; // キャンセルダイアログ
      }
   }
   // 保存
   return save(filename,encode,outtxt);
}

// ファイルコピー(ファイル存在確認あり)
// ファイルが存在する場合は確認する
// parent   : 呼び出し元コンポーネント
// srcfile  : コピー元ファイル
// dstfile  : コピー先ファイル
//
// 戻り値     : RET_NORMAL = OK
//              RET_ERROR  = エラー
//              RET_CANCEL = 実行中止
//
public int check_copy(Component parent, String srcfile ,String dstfile){
JTextArea overwrite_msg=new JTextArea(
   "<!--FILE-->は既に存在します。\n"+
   "上書きしますか？");
JTextArea samefile_msg=new JTextArea(
   "<!--FILE-->\n"+
   "同一ファイル同士のコピーはできません。"); 
   return check_copy(parent,srcfile,dstfile,overwrite_msg,samefile_msg);
}

// ファイルコピー(ファイル存在確認あり)
// メッセージはオブジェクトごとに自由に設定する
// parent   : 呼び出し元コンポーネント
// srcfile  : コピー元ファイル
// dstfile  : コピー先ファイル
// overwrite_msg: 「上書き確認」
// samefile_msg : 「同一ファイル」
//
// 戻り値     : RET_NORMAL = OK
//              RET_ERROR  = エラー
//              RET_CANCEL = 実行中止
//
public int check_copy(Component parent,String srcfile,String dstfile,
                      JTextArea overwrite_msg,JTextArea samefile_msg){
File dfile;

   dfile=new File(dstfile);

   // ファイルが同一の場合
   if (check_equal(srcfile,dstfile)==RET_ERROR){
      samefile_msg.setText(
         make_message( samefile_msg.getText(),dfile.getAbsolutePath()) );
      int user_sel= JOptionPane.showConfirmDialog(parent,
         samefile_msg,m_diatitle, JOptionPane.YES_NO_OPTION);
      if (user_sel==JOptionPane.NO_OPTION){
         return RET_ERROR;
      }
   }

   // ファイルが存在する場合の確認ダイアログ
   if (dfile.isFile()){
      overwrite_msg.setText(
         make_message( overwrite_msg.getText(),dfile.getAbsolutePath() ) );
      int user_sel= JOptionPane.showConfirmDialog(
           parent,overwrite_msg,m_diatitle,JOptionPane.YES_NO_OPTION);
      if (user_sel!=JOptionPane.YES_OPTION){ // 閉じた場合も中止
         return RET_CANCEL; // キャンセルダイアログ
      }
   }   

   // コピー
   return copy(srcfile,dstfile);
}

// ファイルが同じか比較する
// srcfile  : コピー元ファイル
// dstfile  : コピー先ファイル
//
// 戻り値     : RET_NORMAL = 異なるファイル
//              RET_ERROR  = 同一ファイル
//
public int check_equal(String srcfile,String dstfile){
File sfile,dfile;

   sfile=new File(srcfile);
   dfile=new File(dstfile);

   // 絶対パスで比較する
   if ( sfile.getAbsolutePath().equals( dfile.getAbsolutePath() ) ){
      return RET_ERROR;
   }
   return RET_NORMAL;
}

// メッセージを作成(文字列変換)
// mes      : メッセージテキスト(JTextArea)
// filename : 変換ファイルフルパス
//
//  戻り値    : 作成したメッセージ
//
public String make_message(String mes,String filename){
   return mes.replace( "<!--FILE-->",filename );
}

// コピー
// srcfile : コピー元ファイル
// dstfile : コピー先ファイル
// 戻り値    : RET_NORMAL = OK
//             RET_ERROR  = エラー
//
public int copy(String srcfile,String dstfile){
BufferedInputStream r=null;
BufferedOutputStream w=null;
int size;
byte[] buf = new byte[256];
   // Checked before opening the output, because FileOutputStream on the source path would empty it
   // before it is read.
   if (check_equal(srcfile,dstfile)==RET_ERROR){
      return RET_ERROR;
   }

   try {
      r = new BufferedInputStream(
         new FileInputStream(new File(srcfile)));
      w = new BufferedOutputStream(
         new FileOutputStream(new File(dstfile)));
       // Only size bytes are written, since the last read may fill less than the 256-byte buffer.
       while ((size = r.read(buf)) != -1)
           w.write(buf, 0, size);
       w.flush();
       w.close();
       r.close();
       return RET_NORMAL;
   }catch (FileNotFoundException ex) {
       return RET_ERROR;
   }catch (IOException ex) {
       return RET_ERROR;
   }finally{
      // 開いたファイルを閉じる
      try{ if (r!=null){ r.close(); } }catch(IOException ex){}
      try{ if (w!=null){ w.close(); } }catch(IOException ex){}
   }
}

// ファイルのセーブ
// セーブ内容("\n"は改行として処理される)
// filename : セーブするファイルフルパス
// encode   : 文字エンコード名
//
// 戻り値     : RET_NORMAL = OK
//              RET_ERROR  = エラー
//
public int save(String filename,String encode,String outtxt){
  FileOutputStream fop=null;
  OutputStreamWriter fow;
  BufferedWriter fbw;

   try{
      // An existing file is truncated here. "\n" is written as given. A null or unknown encode
      // gives RET_ERROR before the file is opened.
      Charset.forName(encode);
      fop = new FileOutputStream(filename);
      fow = new OutputStreamWriter(fop,encode);
      fbw = new BufferedWriter(fow);
      fbw.write(outtxt);
      fbw.close();
      fow.close();
      fop.close();
      return RET_NORMAL;
   }catch(Exception ex){
      try{ if (fop!=null){ fop.close(); } }catch(Exception e){} // 開いたファイルを閉じる
      return RET_ERROR;
   }
}

}
