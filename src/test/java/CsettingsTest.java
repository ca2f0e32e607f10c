/*
 * Tests Csettings saving and reloading through the file settings in the working directory, its
 * fallbacks for a bad or missing file, and the look its design methods give to Swing parts.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;

import org.junit.Test;

// 設定の保存・読み込みと部品のデザインのテスト
// 設定ファイル "settings" は作業ディレクトリ(target/)に置かれる
//
public class CsettingsTest{

/**
 * The same relative file that save_settings writes and load_settings reads; load_falls_back
 * deletes it.
 */
private File m_file=new File("settings");

@Test
public void settings_come_back_after_save_and_load(){
Csettings cs=new Csettings();
   cs.set_cssmode(1);
   cs.set_headfile("頭.txt");
   for (int i=0;i<4;i++){ cs.set_sdata(i,"s"+i+".css"); }
   cs.set_idata(0,7);
   assertEquals(1,cs.save_settings());

Csettings ld=new Csettings();
   ld.load_settings();
   assertEquals(1,ld.get_cssmode());
   assertEquals("頭.txt",ld.get_headfile());
   for (int i=0;i<4;i++){ assertEquals("s"+i+".css",ld.get_sdata(i)); }
   assertEquals(7,ld.get_idata(0));
}

@Test
public void load_falls_back() throws Exception{
Csettings cs=new Csettings();

   // A stored CSS mode of 5 loads as 0, while the head file name is still read.
   Files.write(m_file.toPath(),"oq-print0.8\n5\nh.txt\na\nb\nc\nd\n3\n".getBytes("UTF-8"));
   cs.load_settings();
   assertEquals(0,cs.get_cssmode());
   assertEquals("h.txt",cs.get_headfile());

   // With no file, loading gives the defaults: mode 2, oqpr-head.txt and oqpr-gg.css.
   m_file.delete();
   cs=new Csettings();
   cs.load_settings();
   assertEquals(2,cs.get_cssmode());
   assertEquals("oqpr-head.txt",cs.get_headfile());
   assertEquals("oqpr-gg.css",cs.get_sdata(0));
}

@Test
public void design_styles_parts(){
Csettings cs=new Csettings();
Jscta jc=new Jscta();
JTextArea ta=new JTextArea();
JTextArea noedit=new JTextArea();
JPanel panel=new JPanel();

   cs.design_textgui(ta);
   cs.design_Jscta(jc);
   assertTrue(jc.getBorder() instanceof LineBorder);
   // The pane gets a line border and the inner area none. The inner area takes the font that
   // design_textgui gives, and the pane a different font that design_gui also uses.
   assertNull(jc.get_jta().getBorder());
   assertEquals(ta.getFont(),jc.get_jta().getFont());
   assertNotEquals(ta.getFont(),jc.getFont());

   cs.design_textgui_noedit(noedit);
   assertFalse(noedit.isEditable());
   assertTrue(ta.isEditable());

   cs.design_border(panel);
   assertTrue(panel.getBorder() instanceof LineBorder);
   cs.design_gui(panel);
   assertEquals(jc.getFont(),panel.getFont());
}

}
