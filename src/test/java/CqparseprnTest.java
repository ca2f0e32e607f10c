/*
 * Tests Cqparseprn by parsing an inline question file with one reused SAX parser and checking
 * fragments of the HTML that get_paper returns. Each case varies the print mode or a switch. One
 * case parses two files with the same printer to check that no output carries over.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

// 問題ファイルから印刷用HTMLを作るテスト
//
public class CqparseprnTest{

/**
 * Field (a) as printed by default: the label, the answer inside ans_body followed by full-width
 * spaces, the back label, then the 2 points.
 */
private static final String FIELD_A=
   "(a)<span class=\"ans_field\"><span class=\"ans_body\">5</span>　　　　</span>"+
   "apples <span class=\"ans_body\">2 </span>";

/**
 * Two questions with headings three levels deep, expected as 1, 1.1, 1.2, 1.2.1, 2 and 2.1. It
 * also holds an ans_select with no attributes and an explanation with an escaped ampersand.
 */
private static final String PAPER=
   "<paper>\n"+
   " <question>\n"+
   "  <question_headline>Arithmetic</question_headline>\n"+
   "  <question_text>Work these out.</question_text>\n"+
   "  <question_body>\n"+
   "   <question_headline>Add</question_headline>\n"+
   "   <question_text>2+3=</question_text>\n"+
   "   <ans_text label=\"(a)\" backlabel=\"apples\" point=\"2\"><answer>5</answer></ans_text>\n"+
   "   <ans_select/>\n"+
   "  </question_body>\n"+
   "  <question_body>\n"+
   "   <question_headline>Sub</question_headline>\n"+
   "   <question_body><question_headline>Deep</question_headline></question_body>\n"+
   "  </question_body>\n"+
   "  <explanation>Count &amp; add.</explanation>\n"+
   " </question>\n"+
   " <question>\n"+
   "  <question_headline>Words</question_headline>\n"+
   "  <question_body><question_headline>Spell</question_headline></question_body>\n"+
   " </question>\n"+
   "</paper>\n";

private SAXParser m_parser;

// 問題ファイルを読んで印刷用HTMLを返す
private String print(Cqparseprn prn,String xml) throws Exception{
   if (m_parser==null){
      m_parser=SAXParserFactory.newInstance().newSAXParser();
   }
   m_parser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),prn);
   return prn.get_paper();
}

private String print_mode(int mode) throws Exception{
Cqparseprn prn=new Cqparseprn();
   prn.set_mode(mode);
   return print(prn,PAPER);
}

@Test
public void modes_give_headings_text_and_fields() throws Exception{
String paper;

   // Mode 3 prints numbered titles, question text and fields; explanations stay out unless
   // switched on.
   paper=print_mode(3);
   assertTrue(paper.startsWith("<H1>1 Arithmetic</H1>\n"));
   assertTrue(paper.contains("Work these out.<DIV CLASS=\"lspace\"></DIV>"));
   assertTrue(paper.contains("<H2>1.1 Add</H2>\n"));
   assertTrue(paper.contains("2+3=<DIV"));
   assertTrue(paper.contains(FIELD_A+"\n"));
   assertTrue(paper.contains("<H2>1.2 Sub</H2>"));
   assertTrue(paper.contains("<H3>1.2.1 Deep</H3>"));
   assertTrue(paper.contains("<H1>2 Words</H1>"));
   assertTrue(paper.contains("<H2>2.1 Spell</H2>"));
   assertFalse(paper.contains("Count"));

   paper=print_mode(2);
   // Mode 2 keeps numbers and fields but drops titles and question text.
   assertTrue(paper.startsWith("<H1>1</H1><DIV CLASS=\"lspace\"></DIV>\n\n<H2>1.1</H2>"+FIELD_A));
   assertFalse(paper.contains("Add"));
   assertFalse(paper.contains("2+3="));

   // Mode 1 keeps titles and text but prints no fields.
   paper=print_mode(1);
   assertTrue(paper.contains("<H2>1.1 Add</H2>"));
   assertTrue(paper.contains("2+3="));
   assertFalse(paper.contains("ans_field"));
}

@Test
public void switches_change_answers_layout_and_explanation() throws Exception{
Cqparseprn prn=new Cqparseprn();
String paper;

   prn.set_mode(3);
   // Switches set on the printer stay in force for later parses, so each step adds to the ones
   // before it.
   prn.set_switch(Cqparseprn.ANSWER,0);
   assertTrue(print(prn,PAPER).contains(
      "(a)<span class=\"ans_field\"><span class=\"ans_none\">5</span>"));

   prn.set_switch(Cqparseprn.ANSWER,1);
   // Switch 2 at value 2 turns the inline field into a block of DIVs with a fixed 70pt width.
   prn.set_switch(2,2);
   assertTrue(print(prn,PAPER).contains(
      "<DIV CLASS=\"ans_block\"><DIV CLASS=\"ans_label\">(a)</DIV>"+
      "<DIV CLASS=\"ans_field\" STYLE=\"width:70pt\">5</DIV>"+
      "<DIV CLASS=\"ans_label\">apples</DIV><DIV CLASS=\"ans_pt\">2</DIV></DIV>\n"));

   prn.set_switch(3,1);
   paper=print(prn,PAPER);
   // The ampersand comes out decoded and unescaped.
   assertTrue(paper.contains("\n<div class=\"explanation\">Count & add.</div>"));
}

@Test
public void field_without_attributes_or_answer_is_blank() throws Exception{
   // ans_select follows a field whose answer is 5: nothing carries over
   assertTrue(print_mode(3).contains(
      FIELD_A+"\n<span class=\"ans_field\"><span class=\"ans_body\"></span>　</span>\n"));
}

@Test
public void second_file_gives_only_its_own_questions() throws Exception{
Cqparseprn prn=new Cqparseprn();

   prn.set_mode(3);
   print(prn,PAPER);
   // Only the second file's question appears, numbered from 1 again.
   assertEquals(
      "<H1>1 Next</H1>\n<DIV CLASS=\"lspace\"></DIV>\n\n"+
      "<DIV CLASS=\"lspace\"></DIV>\n\n\n",
      print(prn,"<paper><question><question_headline>Next</question_headline>"+
                "</question></paper>"));
}

}
