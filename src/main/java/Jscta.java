/*
 * Scroll pane around its own text area, which get_jta exposes for content and styling.
 */
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// スクロール付きテキストエリア
//
public class Jscta extends JScrollPane{

private JTextArea m_jta=new JTextArea(); // テキストエリア

// コンストラクタ
public Jscta(){
   setViewportView(m_jta);
}

// テキストエリアを取得
public JTextArea get_jta(){ return m_jta; }

}
