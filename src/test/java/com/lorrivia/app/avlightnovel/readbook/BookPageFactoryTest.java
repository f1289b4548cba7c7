package com.lorrivia.app.avlightnovel.readbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookPageFactoryTest {

    @Test
    public void pagesCoverTheFileAndTurnBackToTheSameStarts() throws Exception {
        File file = File.createTempFile("chapter", ".txt");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            // Every third paragraph is long enough to wrap over several lines. Lines end in
            // "\r\n", and every seventh adds a bare "\n", so both endings and empty lines get
            // paged.
            text.append("第").append(i).append("段").append(i % 3 == 0 ? "长长的一段文字，足够折成好几行，".replace("，", "，很长很长很长，") : "短段").append("\r\n");
            if (i % 7 == 0) {
                text.append("\n");
            }
        }
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.toString().getBytes("UTF-8"));
        out.close();

        BookPageFactory factory = new BookPageFactory(RuntimeEnvironment.getApplication(), 480, 800, 50);
        factory.openbook(file.getPath(), 0);
        assertTrue(factory.isfirstPage());
        // Turning back on the first page must leave the start at 0.
        factory.prePage();
        assertEquals(0, factory.getm_mbBufBegin());
        List<Integer> begins = new ArrayList<Integer>();
        while (true) {
            begins.add(factory.getm_mbBufBegin());
            assertFalse(factory.getm_lines().isEmpty());
            if (factory.islastPage()) {
                break;
            }
            // Each page must begin exactly where the previous one ended, with no gap or overlap.
            int end = factory.getm_mbBufEnd();
            factory.nextPage();
            assertEquals(end, factory.getm_mbBufBegin());
        }
        assertTrue(begins.size() > 3);
        // The last page ends at the buffer length, so the pages cover the whole file.
        assertEquals(factory.getm_mbBufLen(), factory.getm_mbBufEnd());
        // Turning forward on the last page keeps its start.
        factory.nextPage();
        assertEquals((int) begins.get(begins.size() - 1), factory.getm_mbBufBegin());
        // Turning back must land on every recorded start in reverse order.
        for (int i = begins.size() - 2; i >= 0; i--) {
            factory.prePage();
            assertEquals(begins.get(i).intValue(), factory.getm_mbBufBegin());
        }
        assertTrue(factory.isfirstPage());
    }
}
