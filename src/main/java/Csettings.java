/*
 * Holds the application's settings, namely a CSS mode, a head file name, four CSS file names and
 * one integer, along with the colors and fonts applied to Swing components. load_settings reads
 * the file "settings", resolved against the working directory, as UTF-8 lines in the order
 * make_savetext writes them: a test line, the mode, the head file, the four strings and then the
 * integer. save_settings writes that same text back. The design_ methods apply the fixed colors,
 * border and fonts to the components passed in.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.SystemColor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.JComponent;
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;

public class Csettings{

// 設定ファイル
private final String SAVE_FILE="settings";

/**
 * These sizes bound the setters and getters, but load_settings reads exactly four strings and one
 * integer by fixed index, so changing them requires matching changes there.
 */
private final int IN_SDATMAX=4; 
private final int IN_IDATMAX=1; 

// 設定内容

private int m_sdatamode; // CSS モード
private String m_sdata[]=new String[IN_SDATMAX]; // 文字列セット
private int m_idata[]=new int[IN_IDATMAX]; // 整数セット
private String m_headfile;  // 保存ヘッドファイル
private int m_quality;

// インターフェース設定
private Color m_bgcol=SystemColor.control; // 背景色
private Color m_txbgcol=SystemColor.text;
private Color m_frcol=SystemColor.controlText; // フォアグランド
/**
 * Each channel averages the caption and background colors. For example, red values of 0 and 200
 * give 100.
 */
private Color m_bdcol=new Color(
                        (SystemColor.activeCaption.getRed()
                        +m_bgcol.getRed())/2,
                        (SystemColor.activeCaption.getGreen()
                        +m_bgcol.getGreen())/2,
                        (SystemColor.activeCaption.getBlue()
                        +m_bgcol.getBlue())/2); // 境界線
private int m_bd_width=1;
private Font  m_sfont=new Font(Font.DIALOG,Font.PLAIN,12);
private Font m_editfont=new Font(Font.MONOSPACED,Font.PLAIN,14);

// コンストラクタ
public Csettings(){
   m_sdatamode=2;
   m_headfile="oqpr-head.txt";

   m_sdata[0]="oqpr-gg.css";
   m_sdata[1]="oqpr-gh.css";
   m_sdata[2]="oqpr-ag.css";
   m_sdata[3]="oqpr-ah.css";

   m_idata[0]=0;
}

// 設定読み込み
public void load_settings(){
FileInputStream finp=null;
InputStreamReader  fir;
BufferedReader fbr;

   try{
      finp = new FileInputStream(SAVE_FILE);
      fir = new InputStreamReader(finp,"UTF-8");
      fbr = new BufferedReader(fir);

      // テスト行
      fbr.readLine();

      // 情報読み込み
      m_sdatamode=Integer.valueOf(fbr.readLine());
      // Only modes 0 to 2 are kept, and any other number falls back to 0.
      if (m_sdatamode<0 || m_sdatamode>2){
         m_sdatamode=0;
      }
      m_headfile=fbr.readLine();
      m_sdata[0]=fbr.readLine();
      m_sdata[1]=fbr.readLine();
      m_sdata[2]=fbr.readLine();
      m_sdata[3]=fbr.readLine();

      // A short file yields null for missing lines. Integer.valueOf then throws on a null or
      // non-numeric line, which ends the load but keeps the fields already assigned.
      m_idata[0]=Integer.valueOf(fbr.readLine());

      finp.close();
      fir.close();
   }catch(Exception ex){
      // 情報読み込み失敗 
      try{ if (finp!=null){ finp.close(); } }catch(Exception e){} // 開いたファイルを閉じる
      // If the file is missing or fails to open, every field keeps its constructor default.
      return;
   }
}

// セット
public void set_cssmode(int c){ m_sdatamode=c; }
public void set_headfile(String t){ m_headfile=t; }

public void set_sdata(int n,String txt){
   if (n>=0 && n<IN_SDATMAX){m_sdata[n]=txt;};
}

public void set_idata(int n,int s){
   if (n>=0 && n<IN_IDATMAX){m_idata[n]=s;};
}

public void set_quality(int t){ m_quality=t; }

// ゲット
public int get_cssmode(){ return m_sdatamode; }
public String get_headfile(){ return m_headfile; }

// 文字列取得(範囲外は "<error>")
public String get_sdata(int n){
   if (n>=0 && n<IN_SDATMAX){return m_sdata[n];};
   return "<error>";
}

// 整数取得(範囲外は 0)
public int get_idata(int n){
   if (n>=0 && n<IN_IDATMAX){return m_idata[n];};
   return 0;
}

// 設定セーブ
// 戻り値 : 1 = OK / 0 = エラー
public int save_settings(){
FileOutputStream fop=null;
OutputStreamWriter fow;
BufferedWriter fbw;

   try{
      fop = new FileOutputStream(SAVE_FILE);
      fow = new OutputStreamWriter(fop,"UTF-8");
      fbw = new BufferedWriter(fow);
      fbw.write(make_savetext());

      fbw.close();
      fow.close();
      fop.close();
   }catch(Exception ex){
      ex.printStackTrace();
      try{ if (fop!=null){ fop.close(); } }catch(Exception e){} // 開いたファイルを閉じる
      // FileOutputStream truncates an existing settings file first, so a failure after opening can
      // leave the file shorter.
      return 0;
   }
   return 1;
}

// セーブテキストを作成する
public String make_savetext(){
   String text;

   // テスト行
   text="oq-print0.8\n";

   // モードとヘッドファイル名
   text+=(m_sdatamode+"\n");
   text+=(m_headfile+"\n");

   for (int i=0; i<IN_SDATMAX; i++){
      text+=(m_sdata[i]+"\n");
   }

   for (int i=0; i<IN_IDATMAX; i++){
      text+=(m_idata[i]+"\n");
   }

   return text;
}

// JTextComponentをデザイン(エディタタイプ)
public void design_textgui(JTextComponent jtc){
   jtc.setForeground(m_frcol);
   jtc.setBackground(m_txbgcol);
   jtc.setBorder(new LineBorder(m_bdcol,m_bd_width));
   jtc.setFont(m_editfont);
}

// JTextComponentをデザイン(エディタタイプ ノーエディタ)
public void design_textgui_noedit(JTextComponent jtc){
   jtc.setForeground(m_frcol);
   jtc.setBackground(m_bgcol);
   jtc.setBorder(new LineBorder(m_bdcol,m_bd_width));
   jtc.setEditable(false);
   jtc.setFont(m_editfont);
}

// コンポーネントのボーダーをデザイン
public void design_border(JComponent jc){
   jc.setForeground(m_frcol);
   jc.setBackground(m_bgcol);
   jc.setBorder(new LineBorder(m_bdcol,m_bd_width));
   jc.setFont(m_sfont);
}

// jscta をデザインする
public void design_Jscta(Jscta jc){
   jc.setForeground(m_frcol);
   jc.setBackground(m_bgcol);
   jc.setBorder(new LineBorder(m_bdcol,m_bd_width));
   jc.setFont(m_sfont);

   jc.get_jta().setForeground(m_frcol);
   jc.get_jta().setBackground(m_txbgcol);
   // The inner component gets no border of its own, the text background and the editor font, while
   // the outer one keeps the dialog font.
   jc.get_jta().setBorder(null);
   jc.get_jta().setFont(m_editfont);
}

// コンテナのボーダーをデザイン(テキスト指定なし)
public void design_gui(Container cont){
   cont.setForeground(m_frcol);
   cont.setBackground(m_bgcol);
   cont.setFont(m_sfont);
}

}
