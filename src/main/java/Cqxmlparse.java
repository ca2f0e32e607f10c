/*
 * SAX handler for a question file that tracks nesting depth and hierarchical heading numbers, and
 * keeps the latest headline, question text, answer, explanation and answer-field attributes.
 * Character data gathers in one buffer that is cleared when a headline, text, answer or
 * explanation element starts and is read when that element ends. Callers read the values through
 * the getters after the element they care about has ended.
 */
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

// 問題ファイル(XML) 構文解析クラス
//
//  question / question_body ごとにレベルが一つ深くなる
//  question_headline ごとにそのレベルの番号を一つ進める
//
public class Cqxmlparse extends DefaultHandler{

private int m_level;          // 現在のレベル
private int m_seclev;         // 見出しのレベル
/**
 * Entry i holds the count at level i+1; each headline trims or pads the list to the current level.
 */
private ArrayList<Integer> m_seccount=new ArrayList<Integer>(); // レベルごとの番号
private StringBuilder m_buf=new StringBuilder(); // 文字列バッファ

private String m_qheadline;   // 見出し
private String m_qtext;       // 問題文
private String m_answer;      // 解答
private String m_label;       // ラベル
private String m_backlabel;   // 後ろのラベル
private int m_point;          // 得点
private String m_explanation; // 解説

// ドキュメント始まり
public void startDocument(){
   // Resetting everything here lets one handler parse several files, with numbering starting again
   // at 1.
   m_level=0;
   m_seclev=0;
   m_seccount.clear();
   m_qheadline="";
   m_qtext="";
   m_answer="";
   m_label="";
   m_backlabel="";
   m_point=0;
   m_explanation="";
}

// 要素が始まったとき
public void startElement(String uri, String lname, String qname,
               Attributes attrs){
   if (qname.equals("question")||qname.equals("question_body")){
      m_level++;
   } else if (qname.equals("question_headline")){
      // このレベルの番号を進め、深いレベルを 0 に戻す
      m_seclev=m_level;
      while (m_seccount.size()<m_level){
         m_seccount.add(0);
      }
      while (m_seccount.size()>m_level){
         m_seccount.remove(m_seccount.size()-1);
      }
      // Needs m_level of at least 1, so the headline must sit inside a question or question_body.
      // Example: after 1.2.1 the list is [1,2,1]; a headline at level 1 trims it to [1] and makes
      // it [2]; a later one at level 2 pads it to [2,0] and makes it [2,1].
      m_seccount.set(m_level-1,m_seccount.get(m_level-1)+1);
   } else if (qname.equals("ans_text")||qname.equals("ans_select")){
      // 解答欄の属性
      m_label=get_attr(attrs,"label");
      m_backlabel=get_attr(attrs,"backlabel");
      // Point and answer are reset so a field without a point or an answer keeps nothing from the
      // previous field.
      m_point=0;
      if (attrs.getValue("point")!=null){
         m_point=Integer.parseInt(attrs.getValue("point"));
      }
      m_answer="";
   }
   // 文字列バッファをクリアする
   if (qname.equals("question_headline")||qname.equals("question_text")
         ||qname.equals("answer")||qname.equals("explanation")){
      m_buf.setLength(0);
   }
}

// 文字列
public void characters(char[] ch, int start, int length){
   // SAX may deliver one text in several pieces, so the pieces are appended.
   m_buf.append(ch,start,length);
}

// 要素が終わったとき
public void endElement(String uri, String lname, String qname){
   if (qname.equals("question")||qname.equals("question_body")){
      m_level--;
   } else if (qname.equals("question_headline")){
      m_qheadline=m_buf.toString();
   } else if (qname.equals("question_text")){
      m_qtext=m_buf.toString();
   } else if (qname.equals("answer")){
      m_answer=m_buf.toString();
   } else if (qname.equals("explanation")){
      m_explanation=m_buf.toString();
   }
}

// ドキュメント終わり
public void endDocument(){
}

// 属性を取得(ない場合は "")
private String get_attr(Attributes attrs,String name){
   if (attrs.getValue(name)==null){ return ""; }
   return attrs.getValue(name);
}

// ゲット
public int get_seclev(){ return m_seclev; }
public String get_qheadline(){ return m_qheadline; }
public String get_qtext(){ return m_qtext; }
public String get_answer(){ return m_answer; }
public String get_label(){ return m_label; }
public String get_backlabel(){ return m_backlabel; }
public int get_point(){ return m_point; }
public String get_explanation(){ return m_explanation; }

// 見出し番号を取得 ("1", "1.1", "1.2" ...)
public String get_secnum(){
String text="";
int c;

   // Joins the first m_seclev counts with dots; for example [1,2,1] at level 3 gives 1.2.1, and
   // level 0 gives an empty string.
   for(c=0;c<m_seclev;c++){
      if (c>0){ text+="."; }
      text+=m_seccount.get(c);
   }
   return text;
}

}
