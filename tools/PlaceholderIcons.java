// Placeholder icons for the controls that show only an image: one solid shape (O oval, R rectangle)
// in the control's colour with a short word for what it does. Sizes are 2-3x the view's dp.
// Run: java -Djava.awt.headless=true tools/PlaceholderIcons.java   (writes src/main/res/drawable/*.png)
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public class PlaceholderIcons {
    static final String[] TABLE = {
        // name, colour, shape, width x height px, word (a space breaks the line)
        "effect_original 607D8B O 168x168 Original", "effect_robot 546E7A O 168x168 Robot",
        "effect_alien 43A047 O 168x168 Alien", "effect_bee FDD835 O 168x168 Bee",
        "effect_baby F48FB1 O 168x168 Baby", "effect_female EC407A O 168x168 Female",
        "effect_male 1E88E5 O 168x168 Male", "effect_chipmunk 8D6E63 O 168x168 Chipmunk",
        "effect_telephone 26A69A O 168x168 Telephone", "effect_faster FF7043 O 168x168 Faster",
        "effect_slower 5C6BC0 O 168x168 Slower", "effect_duck FFCA28 O 168x168 Duck",
        "effect_helium AB47BC O 168x168 Helium",
        "voice_changer_1 5C6BC0 O 280x280 CR7", "voice_changer_2 26A69A O 280x280 Biden",
        "voice_changer_3 EF5350 O 280x280 Trump", "voice_changer_4 FFA726 O 280x280 Elon",
        "voice_changer_5 AB47BC O 280x280 Taylor", "voice_changer_6 29B6F6 O 280x280 Aatrox",
        "voice_changer_7 8D6E63 O 280x280 Sponge Bob", "voice_changer_8 66BB6A O 280x280 Annie",
        "ic_back 757575 O 72x72 Back", "ic_baseline_navigate_before_24 616161 O 72x72 Back",
        "ic_setting 616161 O 96x96 Settings", "ic_my_recording 1E6FD9 R 192x192 My recordings",
        "ic_button_record E53935 O 216x216 Record", "ic_button_recording 7B1FA2 O 216x216 Pause",
        "ic_play 43A047 O 192x192 Play", "ic_pause FFA000 R 192x192 Pause",
        "ic_loop 9E9E9E R 72x72 Loop", "ic_loop_true E53935 R 72x72 Loop",
        "ic_pre_5 5E35B1 R 72x72 -5s", "ic_next_5 3949AB R 72x72 +5s",
        "ic_cut FB8C00 R 72x72 Cut", "ic_save 43A047 R 72x72 Save", "ic_delete 757575 R 72x72 Delete",
        "ic_more 616161 O 72x72 More", "ic_search 1E88E5 O 72x72 Search", "ic_close 757575 O 72x72 Close",
        "ic_close_48 808080 O 72x72 Close", "ic_reset F4511E O 72x72 Clear",
        "ic_sort_time_down 0D47A1 R 72x72 Sort new", "ic_sort_time_up 1E88E5 R 72x72 Sort old",
        "ic_sort_az 8E24AA R 72x72 Sort A-Z", "ic_sort_za 4A148C R 72x72 Sort Z-A",
        "ic_apply_disable BDBDBD O 96x96 Apply", "ic_done 2E7D32 O 96x96 Apply",
        "ic_home 3949AB R 72x72 Home", "ic_share 00897B R 72x72 Share",
        "mtl_ic_subtraction 757575 R 72x72 -1s", "mtl_ic_add_button 424242 O 72x72 +1s",
        "ic_pause_noti 757575 R 72x72 Pause", "ic_record_noti E53935 O 72x72 Record",
        "ic_save_noti E53935 R 72x72 Save",
        "ic_facebook 1877F2 O 225x120 Facebook", "ic_instagram C13584 O 225x120 Instagram",
        "ic_messenger 0084FF R 225x120 Messenger", "ic_telegram 229ED9 O 225x120 Telegram",
    };

    /**
     * Draws one image per table row and writes it under a path relative to the working directory,
     * so it has to be run from the folder that holds src, as the run line shows.
     */
    public static void main(String[] args) throws Exception {
        for (String row : TABLE) {
            String[] f = row.split(" ", 5);
            // The hex field is read as plain RGB, so the colour is fully opaque, and the corners
            // outside an oval stay transparent from the ARGB image.
            Color fill = new Color(Integer.parseInt(f[1], 16));
            String[] size = f[3].split("x");
            int w = Integer.parseInt(size[0]), h = Integer.parseInt(size[1]);
            String[] lines = f[4].split(" ");
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setColor(fill);
            // Any shape letter other than "O" draws a full rectangle.
            boolean oval = f[2].equals("O");
            g.fill(oval ? new Ellipse2D.Float(0, 0, w, h) : new Rectangle2D.Float(0, 0, w, h));
            // White on dark colours, near-black on light ones (relative luminance).
            double lum = 0.2126 * lin(fill.getRed()) + 0.7152 * lin(fill.getGreen()) + 0.0722 * lin(fill.getBlue());
            // The 0.25 threshold picks the text colour; for FDD835 the linear channels are about
            // 0.982, 0.687 and 0.036, giving a luminance near 0.70, so the text is near-black.
            g.setColor(lum > 0.25 ? new Color(0x212121) : Color.WHITE);
            // The largest bold font whose lines fit the shape (an oval's inner box is narrower).
            double boxW = w * (oval ? 0.8 : 0.88), boxH = h * (oval ? 0.66 : 0.84);
            // This 10-point font only serves as a measuring size; the real size is scaled from it
            // below.
            Font font = new Font("DejaVu Sans", Font.BOLD, 10);
            FontMetrics m = g.getFontMetrics(font);
            int widest = 0;
            for (String l : lines) widest = Math.max(widest, m.stringWidth(l));
            // The ratio fits both the widest line across the box and the stacked line heights down
            // it, and the smaller ratio wins, so neither direction overflows.
            float scale = (float) Math.min(boxW / widest, boxH / (m.getHeight() * lines.length));
            // The size is also capped at 0.4 of the height, so a short word on a 168-pixel oval
            // stops at 67.2 points rather than filling the width.
            g.setFont(font = font.deriveFont(Math.min(10 * scale, 0.4f * h)));
            m = g.getFontMetrics(font);
            // Each line takes the ascent plus only half the descent, packing lines tighter than
            // the font's full height; top centres the whole block vertically, and each baseline
            // sits one ascent below its line's top.
            int lineH = m.getAscent() + m.getDescent() / 2, top = (h - lineH * lines.length) / 2;
            for (int i = 0; i < lines.length; i++)
                g.drawString(lines[i], (w - m.stringWidth(lines[i])) / 2, top + lineH * i + m.getAscent());
            g.dispose();
            ImageIO.write(img, "png", new File("src/main/res/drawable/" + f[0] + ".png"));
            // This removes any drawable with the same base name as an XML file, since a PNG and an
            // XML sharing one name in a resource folder would clash; the result is ignored when no
            // such file exists.
            new File("src/main/res/drawable/" + f[0] + ".xml").delete();
        }
    }

    static double lin(int c) {
        double s = c / 255.0;
        return s <= 0.04045 ? s / 12.92 : Math.pow((s + 0.055) / 1.055, 2.4);
    }
}
