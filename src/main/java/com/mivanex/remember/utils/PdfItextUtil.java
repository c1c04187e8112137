package com.mivanex.remember.utils;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用 iText 生成 PDF：一张图片一页，A4 纸，四边留 10pt
 */
public class PdfItextUtil {
    private Document document;

    public PdfItextUtil(String pdfFilePath) throws FileNotFoundException, DocumentException {
        // A4 is 595 x 842 pt, so 10pt margins leave 575 x 822 pt for an image.
        document = new Document(PageSize.A4, 10, 10, 10, 10);
        // Throws FileNotFoundException when the path's directory does not exist.
        PdfWriter.getInstance(document, new FileOutputStream(pdfFilePath));
        document.open();
    }

    /**
     * 新起一页，图片按比例缩放到 width x height 以内并水平居中
     */
    public PdfItextUtil addImageToPdfCenterH(byte[] image, float width, float height) throws DocumentException, IOException {
        Image img = Image.getInstance(image);
        // Keeps the aspect ratio: 1075 x 1512 into 575 x 822 scales by 575/1075, about 0.535,
        // giving 575 x 809.
        img.scaleToFit(width, height);
        img.setAlignment(Image.ALIGN_CENTER);
        // A new page on a still empty page is skipped by iText, so the first image lands on page 1.
        document.newPage();
        document.add(img);
        return this;
    }

    /**
     * 写完关闭文件；调用方可能关闭两次，第二次不做事
     */
    public void close() {
        // isOpen() turns false after the first close.
        if (document.isOpen()) {
            document.close();
        }
    }
}
