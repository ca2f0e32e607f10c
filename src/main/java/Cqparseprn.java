/*
 * Builds printable HTML for each question as a SAX handler. Each callback first runs the
 * Cqxmlparse handler, then endElement appends markup to the current question's slot according to
 * m_mode and the m_switch flags. startDocument resets the question counter. A "question" start
 * element opens and clears a slot, and its end element closes that slot and advances the counter.
 * make_textinput builds the answer field from the parent's current answer, label and point.
 * get_paper joins the finished slots, so call it after parsing ends.
 */
import java.util.Arrays;

import org.xml.sax.Attributes;

// HTML 構文解析(Qtitle 対応 for PRINT)クラス
//
public class Cqparseprn extends Cqxmlparse{

/**
 * One slot per question. m_qtext grows by this many when a document holds more questions.
 */
private final int MAX_QUESTION=50;  // 問題数(足りなければ広げる)
/**
 * Switch 0 is ANSWER, switch 1 gates the point, switch 2 picks DIV layout when it is 2 and blank
 * fields when it is 0, and switch 3 gates explanations.
 */
private final int MAX_SWITCH=5;     // ON/OFFスイッチ数

// ON/OFF スイッチ設定
public static final int ANSWER=0;        // 答えの表示

private String[] m_qtext=new String[MAX_QUESTION]; // 文字列生成
private int m_qnum;          // 問題番号
/**
 * Modes 1 and 3 emit headlines, question text and spacing. Mode 2 emits only section numbers and
 * wider spacing after each question. Other values add only explanation blocks.
 */
private int m_mode;          // 表示モード (1, 2, 3)
private int m_switch[]=new int[MAX_SWITCH]; // ON/OFF スイッチ
private String m_qnumbuf;                   // 一時バッファ
private int m_write_size=14; // 解答欄1文字あたりの幅(pt)


// コンストラクタ
//
public Cqparseprn(){
int c;
   m_qnumbuf="";

   for(c=0;c<MAX_SWITCH;c++){
      m_switch[c]=0;
   }
   // Defaults give mode 2 and span layout with answers and points shown. Explanations stay off
   // because switch 3 is 0.
   m_mode=2;
   m_switch[ANSWER]=1; // 答えを書き込む
   m_switch[1]=1;
   m_switch[2]=1;
}

// モード設定
// mode ... 表示モードを設定する
//
public void set_mode(int mode){
   m_mode=mode;
}

// スイッチをON/OFFする
// n ... スイッチ設定番号
// v=0 (OFF)/ v!=0 (ON)
public void set_switch(int n,int v){
   if (n>=0 && n<MAX_SWITCH){
      m_switch[n]=v;
   }
}

// 文字列生成
//
//  各ハンドラはModeに従って文字列を生成する
//

// ドキュメント始まり
public void startDocument(){
   super.startDocument();
   // Only the first m_qnum slots are joined by get_paper, so slots left over from an earlier
   // document are ignored.
   m_qnum=0; // 問題番号をクリアする
}

// 要素が始まったとき
public void startElement(String uri, String lname, String qname,
               Attributes attrs){
   super.startElement(uri,lname,qname,attrs);

   if (qname.equals("question")){
      // Growth example: the 51st question has index 50 in a 50-slot array, so the array is copied
      // to 100 slots.
      if (m_qnum>=m_qtext.length){
         m_qtext=Arrays.copyOf(m_qtext,m_qnum+MAX_QUESTION);
      }
      // Without this, the first += on a fresh null slot would start the text with "null".
      m_qtext[m_qnum]=""; // 出力文字列をクリアする
   }
}

// 要素が終わったとき
public void endElement(String uri, String lname, String qname){
   super.endElement(uri,lname,qname);
   if (qname.equals("question")){
      // 問題の終わりのときの空白行
      if (m_mode==1||m_mode==3){
         m_qtext[m_qnum]+=
            "<DIV CLASS=\"lspace\"></DIV>" +
            "\n\n";
      } else if (m_mode==2){
         m_qtext[m_qnum]+=
            "<DIV CLASS=\"lspace\"></DIV>" +
            "<DIV CLASS=\"lspace\"></DIV>" +
            "<DIV CLASS=\"lspace\"></DIV>" +
            "\n\n";
      }
      // The counter advances only here, so every inner element writes to the slot of the open
      // question.
      m_qnum++;
   } else if (qname.equals("question_body")){
      if (m_mode==1||m_mode==3){
         m_qtext[m_qnum]+=
            "<DIV CLASS=\"lspace\"></DIV>" +
            "<DIV CLASS=\"lspace\"></DIV>" +
            "\n\n";
      }
   } else if (qname.equals("question_headline")){
      if (m_mode==1||m_mode==3){
         m_qtext[m_qnum]+=
                  "<H"+get_seclev()+">"+
                     get_secnum()+" "+ get_qheadline() +
                  "</H"+get_seclev()+">\n"+
                  "<DIV CLASS=\"lspace\"></DIV>\n\n";
      }else if (m_mode==2){
         // Only a level-1 heading gets a spacer after it in mode 2.
         if (get_seclev()==1){
            m_qtext[m_qnum]+=
                  "<H"+get_seclev()+">"+
                     get_secnum()+
                  "</H"+get_seclev()+">" +
                  "<DIV CLASS=\"lspace\"></DIV>\n\n";
         } else {
            m_qtext[m_qnum]+=
                  "<H"+get_seclev()+">"+
                     get_secnum()+
                  "</H"+get_seclev()+">";
         }
      }
   } else if (qname.equals("question_text")){
      if (m_mode==1||m_mode==3){
         m_qtext[m_qnum]+=get_qtext()+ "<DIV CLASS=\"lspace\"></DIV>\n\n" ;
      }
   } else if (qname.equals("ans_text")){
      if (m_mode==3){
         m_qtext[m_qnum]+=make_textinput()+"\n";
      }else if (m_mode==2){
         m_qtext[m_qnum]+=make_textinput()+"\n"; // テキストエリア
      }
      m_qnumbuf="";
   } else if (qname.equals("ans_select")){
      if (m_mode==3){
         m_qtext[m_qnum]+=make_textinput()+"\n";
      }else if (m_mode==2){
         // テキストエリア
         m_qtext[m_qnum]+=make_textinput()+"\n";
      }
      m_qnumbuf="";
   } else if (qname.equals("explanation")){
      // The block is added only when switch 3 is exactly 1 and the explanation text is not empty.
      if (m_switch[3]==1){
         if (get_explanation().length()>0){
            m_qtext[m_qnum]+=
               "\n<div class=\"explanation\">"+
               get_explanation()+"</div>";
         }
      }
   }
}

// ドキュメント終わり
public void endDocument(){
   super.endDocument();
}

// 文字列を取得
public String get_paper(){
String text;
int c;

   text="";
   for(c=0;c<m_qnum;c++){
      text+=m_qtext[c]+"\n";
   }
   return text;
}

// テキストインプットを作成：textinputを作成する
// get_answer() - 解答
// get_point()  - 得点
// get_label()  - ラベル
//
public String make_textinput(){
String text;
String[] spans={"<span class=\"ans_none\">",
        "<span class=\"ans_body\">"};
// size rounds the answer length up to a multiple of 4 and adds 1. A 5-character answer gives
// (5+3)/4*4+1 = 9, so the DIV field is 14*9 = 126pt wide and the span field holds 9 characters.
int i,size=0;

   text="";

   // 解答欄の幅(4文字単位)
   size=(get_answer().length()+3)/4*4+1;

   // DIVタグで作成する
   if (m_switch[2]==2){

      // 文章ブロックの開始
      text+="<DIV CLASS=\"ans_block\">";
      if (get_label().equals("")==false){
         text+="<DIV CLASS=\"ans_label\">"+
               get_label()+"</DIV>";
      }
      text+= "<DIV CLASS=\"ans_field\" STYLE=\"width:"+
         (m_write_size*size)+"pt\">";
      if (m_switch[ANSWER]==1){
         // 解答
         text+=get_answer();
      }
      text+="</DIV>";

      if (get_backlabel().equals("")==false){
         text+=
            "<DIV CLASS=\"ans_label\">"+
               get_backlabel()+"</DIV>";
      }
      text+="<DIV CLASS=\"ans_pt\">";
      // The ans_pt DIV is always written, but it stays empty unless the point is positive and
      // switch 1 is exactly 1.
      if (get_point()>0 && m_switch[1]==1){
         // 得点
         text+=get_point();
      }
      text+="</DIV>";

      text+="</DIV>";

   }else{
      // 設問ラベル
      if (get_label().equals("")==false){
         text+=get_label();
      }

      // SPANタグで作成する
      text+="<span class=\"ans_field\">";

      // Answers hidden with switch 2 at 0 leave a blank field of size full-width spaces. Any
      // value but 0 turns switches 0 and 1 on for the spans[] lookups.
      if (m_switch[2]==0 && m_switch[ANSWER]==0){
         for(i=0;i<size;i++){
            text+="　";
         }
      } else{
         // 解答
         text+=spans[m_switch[ANSWER]!=0?1:0]+get_answer()+"</span>";

         // 残りの幅を全角スペースで埋める
         for(i=get_answer().length();i<size;i++){
            // Padding counts the answer's characters, so a 5-character answer in a 9-wide field
            // gets 4 spaces. An answer longer than size gets none.
            text+="　";
         }
      }

      text+="</span>";

      // 後ろのラベル
      if (get_backlabel().equals("")==false){
         text+=get_backlabel()+" ";
      }

      // In span layout a positive point is always printed. Switch 1 only chooses between the
      // ans_body and ans_none classes.
      if (get_point()>0){
         // 得点が設定されている
         text+=spans[m_switch[1]!=0?1:0]+get_point()+" </span>";
      }
   }
   return text;
}

// セレクトインプットを作成する
//
public String make_selectinput(){
   // Selection answers use the same field layout as text answers.
   return make_textinput();
}

}
