/*
 * Tests Cfilesys loading in a named encoding, saving and copying with overwrite prompts, and
 * relative-path cutting, using files in a temporary folder. Prompts are answered by a background
 * thread that finds the dialog on screen, records its message and replies. Because of this, answer
 * must be called before the call that opens the dialog.
 */
import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// ファイルのロード・セーブ・コピーのテスト
// ダイアログには表示中の JOptionPane に値を設定して答える
//
public class CfilesysTest{

@Rule
public TemporaryFolder m_dir=new TemporaryFolder();

private Cfilesys m_fs=new Cfilesys();
private Thread m_answerer;
/**
 * Volatile because the answerer thread writes it and the test thread reads it.
 */
private volatile String m_shown; // ダイアログに出たメッセージ

// 次に表示されるダイアログに option で答える(CLOSED_OPTION はウィンドウを閉じる)
private void answer(final int option){
   m_shown=null;
   // Polls all windows every 50 ms. It expects the dialog's first content component to be a
   // JOptionPane whose message is a JTextArea, and it returns after one dialog, so each answer
   // call covers exactly one prompt.
   m_answerer=new Thread(() -> {
      try{
         while (true){
            for (Window w : Window.getWindows()){
               if (w.isShowing() && w instanceof JDialog){
                  JOptionPane pane=(JOptionPane)((JDialog)w).getContentPane().getComponent(0);
                  m_shown=((JTextArea)pane.getMessage()).getText();
                  // The reply runs on the event dispatch thread; CLOSED_OPTION closes the window
                  // instead of choosing a button.
                  SwingUtilities.invokeLater(() -> {
                     if (option==JOptionPane.CLOSED_OPTION){
                        w.dispatchEvent(new WindowEvent(w,WindowEvent.WINDOW_CLOSING));
                     }else{
                        pane.setValue(option);
                     }
                  });
                  return;
               }
            }
            Thread.sleep(50);
         }
      }catch(InterruptedException ex){
         return;
      }
   });
   m_answerer.start();
}

@After
public void stop_answerer(){
   // Ends an answerer that is still waiting because no dialog appeared; the interrupt wakes it
   // from its sleep.
   if (m_answerer!=null){ m_answerer.interrupt(); }
}

private File write(String name,byte[] data) throws Exception{
File file=new File(m_dir.getRoot(),name);
   Files.write(file.toPath(),data);
   return file;
}

@Test
public void load_reads_named_encoding() throws Exception{
String text="問題と解答\n二行目";

   // Text round-trips in both UTF-8 and Shift_JIS, and a missing file loads as null.
   assertEquals(text,m_fs.load(write("u.txt",text.getBytes("UTF-8")).getPath(),"UTF-8"));
   assertEquals(text,m_fs.load(write("s.txt",text.getBytes("Shift_JIS")).getPath(),"Shift_JIS"));
   assertNull(m_fs.load(new File(m_dir.getRoot(),"none.txt").getPath(),"UTF-8"));
}

@Test
public void check_save_asks_before_overwriting() throws Exception{
File file=new File(m_dir.getRoot(),"paper$1.html");
String name=file.getPath();

   // A new file is written without asking and gives 0. Declining or closing the prompt gives 2 and
   // leaves the file as it was; only yes overwrites it.
   assertEquals(0,m_fs.check_save(null,name,"UTF-8","一回目"));
   assertEquals("一回目",m_fs.load(name,"UTF-8"));

   answer(JOptionPane.NO_OPTION);
   assertEquals(2,m_fs.check_save(null,name,"UTF-8","二回目"));
   assertEquals(file.getAbsolutePath()+"は既に存在します。\n上書きしますか？",m_shown);
   assertEquals("一回目",m_fs.load(name,"UTF-8"));

   answer(JOptionPane.CLOSED_OPTION);
   assertEquals(2,m_fs.check_save(null,name,"UTF-8","二回目"));
   assertEquals("一回目",m_fs.load(name,"UTF-8"));

   answer(JOptionPane.YES_OPTION);
   assertEquals(0,m_fs.check_save(null,name,"UTF-8","二回目"));
   assertEquals("二回目",m_fs.load(name,"UTF-8"));
}

@Test
public void check_copy_refuses_same_file_and_asks_before_overwriting() throws Exception{
byte[] data=new byte[1000];
byte[] other={1,2,3};
   new Random(1).nextBytes(data);
String src=write("src.bin",data).getPath();
File dst=new File(m_dir.getRoot(),"dst.bin");

   assertEquals(0,m_fs.check_copy(null,src,dst.getPath()));
   assertArrayEquals(data,Files.readAllBytes(dst.toPath()));

   answer(JOptionPane.NO_OPTION);
   // Copying a file onto itself gives 1 after a message naming the absolute path, and the file
   // stays unchanged.
   assertEquals(1,m_fs.check_copy(null,src,src));
   assertEquals(new File(src).getAbsolutePath()+"\n同一ファイル同士のコピーはできません。",m_shown);
   assertArrayEquals(data,Files.readAllBytes(new File(src).toPath()));

   write("dst.bin",other);
   answer(JOptionPane.NO_OPTION);
   assertEquals(2,m_fs.check_copy(null,src,dst.getPath()));
   assertArrayEquals(other,Files.readAllBytes(dst.toPath()));

   answer(JOptionPane.CLOSED_OPTION);
   assertEquals(2,m_fs.check_copy(null,src,dst.getPath()));
   assertArrayEquals(other,Files.readAllBytes(dst.toPath()));
}

@Test
public void relative_path_cuts_the_base() throws Exception{
String sep=File.separator;
String base=m_dir.getRoot().getPath();

   // A path under the base loses the base and its separator, and a path outside the base stays
   // whole. A null or empty path gives an empty string, and a null or empty base leaves the path
   // as it is.
   assertEquals("q"+sep+"a.xml",Cfilesys.relative_path(base+sep+"q"+sep+"a.xml",base));
   assertEquals(sep+"other"+sep+"a.xml",Cfilesys.relative_path(sep+"other"+sep+"a.xml",base));
   assertEquals("",Cfilesys.relative_path(null,base));
   assertEquals("",Cfilesys.relative_path("",base));
   assertEquals("a.xml",Cfilesys.relative_path("a.xml",null));
   assertEquals("a.xml",Cfilesys.relative_path("a.xml",""));
}

}
