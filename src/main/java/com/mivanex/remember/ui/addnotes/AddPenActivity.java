/*
 * Turns smart-pen dots into ink on a paged note and stores that note. Dots arrive through a
 * BluetoothLEService listener installed in onResume and are posted to the main-thread handler.
 * ProcessEachDot maps each dot into view pixels, and drawSubFountainPen3 draws it, keeping the
 * running stroke in gPIndex and the g_* fields. Every path that draws (live input, page redraw,
 * replay, PDF export) sets gPIndex to 0 at a pen-down record and to -1 when done, because that
 * state carries over between calls. Changing page swaps the background image and redraws that page
 * from pageDots. Saving captures the screen from the decor view's drawing cache and stores it as
 * Base64, with the dots as JSON, through NoteDao.
 */
package com.mivanex.remember.ui.addnotes;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.dialog.widget.base.BaseDialog;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.google.common.collect.ArrayListMultimap;
import com.gyf.barlibrary.ImmersionBar;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.tqltech.tqlpencomm.Dot;
import com.tqltech.tqlpencomm.PenCommAgent;
import com.mivanex.remember.R;
import com.mivanex.remember.base.BaseActivity;
import com.mivanex.remember.share.eventmessage.MessageEvent;
import com.mivanex.remember.ui.adapter.HoriAdapter;
import com.mivanex.remember.ui.bluetooth.oid.DrawView;
import com.mivanex.remember.ui.bluetooth.oidbluetooth.BluetoothLEService;
import com.mivanex.remember.ui.bluetooth.oidbluetooth.Constants;
import com.mivanex.remember.ui.bluetooth.oidbluetooth.Dots;
import com.mivanex.remember.ui.linkpen.LinkPenActivity;
import com.mivanex.remember.ui.linkpen.UpdatePen_A;
import com.mivanex.remember.ui.sqllite.dao.NoteDao;
import com.mivanex.remember.ui.sqllite.dao.impl.NoteDaoImpl;
import com.mivanex.remember.ui.sqllite.model.InfoModel;
import com.mivanex.remember.ui.startpage.StartPage_A;
import com.mivanex.remember.utils.LUtils;
import com.mivanex.remember.utils.PdfItextUtil;
import com.mivanex.remember.utils.PreferencesUtils;
import com.mivanex.remember.utils.RcyMidUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity for writing a note with a smart pen. Incoming dots are mapped onto the page image,
 * drawn as variable-width strokes on one DrawView layer, and recorded per page in pageDots so
 * they can be redrawn, replayed, serialized or exported.
 */
public class AddPenActivity extends BaseActivity implements GestureDetector.OnGestureListener {
    /**
     * Message codes for handler. PDF_SAVE_RESULT, PDF_SAVE_FAIL and PDF_STOP_RESULT act on the UI.
     * PDF_SAVE_START and PDF_SAVEIT_START reach empty cases.
     */
    private static final int PDF_SAVE_START = 1;
    private static final int PDF_SAVE_RESULT = 2;
    private static final int PDF_SAVEIT_START = 3;
    private static final int PDF_STOP_RESULT = 4;
    private static final int PDF_SAVE_FAIL = 5;
    @BindView(R.id.upback)
    ImageView upback;
    @BindView(R.id.imgButton)
    ImageView imgButton;
    @BindView(R.id.ig_pen)
    ImageView ig_pen;
    @BindView(R.id.ig_penColor)
    ImageView ig_penColor;
    @BindView(R.id.ig_penclear)
    ImageView ig_penclear;
    @BindView(R.id.ig_link)
    ImageView ig_link;
    @BindView(R.id.ig_pager)
    ImageView ig_pager;
    @BindView(R.id.mylayout)
    RelativeLayout gLayout;
    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;
    @BindView(R.id.rl_dibu)
    RelativeLayout rl_dibu;
    @BindView(R.id.ig_note)
    ImageView ig_note;
    @BindView(R.id.progressbar)
    ProgressBar pbar;
    /**
     * Horizontal pager with one item per selectList entry (93 in all); the item position is used
     * as the page id.
     */
    @BindView(R.id.ry_choosePage)
    RecyclerView ry_choosePage;//选择页数
    @BindView(R.id.tv_sumit)
    TextView tv_sumit;
    @BindView(R.id.tv_handred)
    TextView tv_handred;
    @BindView(R.id.tv_canel)
    TextView tv_canel;
    /**
     * Offline-sync prompt row; tv_sumit and tv_canel both hide it.
     */
    @BindView(R.id.ll_offline)
    LinearLayout ll_offline;
    /**
     * Progress row shown while offline-download progress arrives after a sync request.
     */
    @BindView(R.id.ll_dgproess)
    LinearLayout ll_dgproess;
    /**
     * Shown only in eraser mode; tapping it opens DelNote.
     */
    @BindView(R.id.tv_clearNote)
    TextView tv_clearNote;
    /**
     * Bound inside AddNoteDialog.onCreateView, so it stays null until that dialog has been created
     * once; UpNameDg writes the new name into it.
     */
    private TextView tv_notedgname;
    private DelNote delNote;
    private HoriAdapter horiAdapter;
    //点阵
    private ArrayListMultimap<Integer, Dots> pageDots = ArrayListMultimap.create();
    private PdfItextUtil pdfItextUtil = null;
    /**
     * Non-cancellable progress dialog shown during whole-note PDF export.
     */
    private ProgressDialog myDialog;
    /**
     * Result of the last NoteDao write in saveit; true leads to clearing the ink and finishing.
     */
    private boolean noteSaved;
    /**
     * Receives the activity's unconsumed touch events; only onFling does anything with them.
     */
    private GestureDetector detector;
    /**
     * Lowered on each disconnect broadcast, but never below 0.
     */
    private int connectNum = 0;
    /**
     * Drawing layers. onCreate creates only slot 0, laid over gLayout, and all ink in this class
     * goes to it.
     */
    private DrawView[] bDrawl = new DrawView[2];
    private RelativeLayout.LayoutParams param;
    /**
     * One path reused for every stroke piece; it is rewound before each outline so it never
     * accumulates earlier pieces.
     */
    protected Path mDrawPath = new Path();


    /**
     * 笔尖点在屏幕中的坐标
     */
    private float pointX, pointY;
    /**
     * Last mapped pen position. It bounds the repaint rectangle and replaces pen-up coordinates
     * that come back as 0.
     */
    private float mov_x, mov_y;
    /**
     * Dot position in pen units (integer part plus fraction/100) before it is mapped to the
     * screen.
     */
    private float gpointX, gpointY;
    /**
     * Force of the latest dot: negative dots are dropped, and 0 marks a lift.
     */
    private int pointZ;
    /**
     * Offset from point 0 along the stroke direction, scaled to half the width at point 0; it
     * pushes out the rounded cap behind point 0.
     */
    public float g_vx01, g_vy01;
    /**
     * Offset from midpoint 2 back toward point 1, scaled to half the width at 2; its reverse
     * becomes g_vx01/g_vy01 for the next piece.
     */
    public float g_vx21, g_vy21;
    /**
     * Perpendiculars of those offsets. They are added and subtracted at points 0 and 2 to get the
     * two edges of the ink band.
     */
    public float g_n_x0, g_n_y0;
    public float g_n_x2, g_n_y2;
    /**
     * Stroke points in view pixels, each with a width. Point 0 is where the current piece starts,
     * 1 is the previous dot and Bezier control point, 2 is the midpoint where the piece ends, and
     * 3 is the newest dot.
     */
    public float g_x0, g_y0, g_p0;
    public float g_x1, g_y1, g_p1;
    public float g_x2, g_y2, g_p2;
    public float g_x3, g_y3, g_p3;
    /**
     * Twice the segment length, plus a tiny term inside the root so coincident dots do not divide
     * by zero.
     */
    public float g_norm;
    public int mN;
    /**
     * Palette index 0 to 7 for SetPenColor. Either popup sets it, and a disconnect resets it to 0.
     */
    private int gColor = 0;
    /**
     * Page and book on screen, -1 until set. onCreate sets the page to 1, and flings keep it
     * within 1 to 92.
     */
    private int gCurPageID = -1;
    private int gCurBookID = -1;
    /**
     * Scale and offsets passed to drawSubFountainPen3. Nothing here changes them from 1 and 0,
     * since ProcessEachDot already maps dots to view pixels.
     */
    private float gScale = 1.0f;
    /**
     * Width class read by getPenWidth: the pen button sets 1 and the colour-pen button sets 4. It
     * is stored with each dot, so a redraw uses the class the dot was written with.
     */
    private int gWidth = 1;
    private float gOffsetX = 0, gOffsetY = 0;
    /**
     * Registers five actions, but mGattUpdateReceiver acts only on ACTION_GATT_DISCONNECTED.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("ACTION_DATA_AVAILABLE");
        intentFilter.addAction("RECEVICE_DOT");
        return intentFilter;
    }
    /**
     * Set whenever a page background is applied; cleared on disconnect.
     */
    private boolean gbCover = false;
    /**
     * Makes the global-layout listener size the page on its first call only.
     */
    private boolean hasMeasured = false;
    /**
     * True while dots are drawn from pageDots (Huizhi, xiepdf, and the replay started from
     * AddNoteDialog). While it holds, ProcessDots drops live dots and both flings and pager taps
     * are ignored, because they share gPIndex and the g_* fields.
     */
    private boolean bIsReply = false;
    /**
     * Set once ig_note has been sized to BG_WIDTH x BG_HEIGHT; cleared on a pen-down page change
     * and before each PDF page so the size is applied again.
     */
    private boolean gbSetNormal = false;
    /**
     * Last value reported by onReceivePenType.
     */
    private int penType = 1;
    /**
     * Position within the current stroke: -1 means none, 0 pen-down, 1 first move, 2 to 9999
     * ordinary pieces, and 10000 and up a separate branch in drawSubFountainPen3.
     */
    private int gPIndex = -1;
    private boolean bIsOfficeLine = false;
    private Interpolator accelerate = new AccelerateInterpolator();
    private Interpolator decelerate = new DecelerateInterpolator();
    private ObjectAnimator disappear = null;
    private ObjectAnimator appear = null;
    public static float mWidth;
    public static float mHeight;
    /**
     * Milliseconds slept after each dot during replay; the replay action sets it to 10.
     */
    private int gSpeed = 30;
    private boolean penshow = true;
    private boolean pencolorshow = false;
    private boolean penclear = false;
    private boolean penbackground = false;
    private View dView;
    private Bitmap pageBitmap;
    private ByteArrayOutputStream os;
    /**
     * Page ids read back from a saved note's key list.
     */
    private Set<Integer> pageIds;
    /**
     * Path of the PDF being written; the handler opens it on success.
     */
    private String pdf_address;
    /**
     * Left and top of the content view, subtracted when centring the page on screen.
     */
    private int gcontentLeft;
    private int gcontentTop;
    /**
     * Centring offsets of the page image, added to every mapped dot.
     */
    private int A5_X_OFFSET;
    private int A5_Y_OFFSET;
    /**
     * On-screen page size in pixels, set on the first layout pass. Until then it is 0, so any dot
     * mapped earlier lands at the offset position.
     */
    private int BG_WIDTH;
    private int BG_HEIGHT;
    /**
     * True shows the tool bar rl_dibu and hides the pager. imgButton toggles it, and every
     * pen-down forces it true.
     */
    private boolean Isshowcolor = false;
    /**
     * One flag per pager item (93). Only the current page's index is true, and HoriAdapter reads
     * the list directly.
     */
    private List<Boolean> selectList = new ArrayList<>();
    private LinearLayoutManager manager;
    /**
     * Page the pager was last scrolled to; -1 before any scroll.
     */
    private int pageDown = -1;
    private int changeX;
    private int childWidth;
    /**
     * Holds pageDown as it was 100 ms after the last scroll. Comparing it with the new pageDown
     * tells whether the pager is moving back or forward.
     */
    private int oldInt;
    private View childAt;
    private PopupWindow popupWindow, popupWindows;
    private Bitmap bmp;
    /**
     * Top and star flags from the intent extras, where 1 means set; AddNoteDialog shows and
     * toggles them.
     */
    private int ontop;
    private int biaoxing;
    /**
     * JSON array of page ids, in the same order as the saved per-page dot lists.
     */
    private JSONArray pageKeys;
    private NoteDao noteDao;
    private SimpleDateFormat dateFormat;
    private Unbinder bind;
    private boolean startOffline;
    private View popview;
    private List<InfoModel> infoModels;
    private PenCommAgent bleManager;
    /**
     * Serialized list of per-page dot lists. jsonkey holds the matching page-id list, written by
     * getRecognitionData from the same key iteration.
     */
    private String jsonString;
    /**
     * Extra "fid" (default 0), used to list notes and when saving a new one.
     */
    private int fid;
    private String jsonkey;
    /**
     * Becomes 1 when the user accepts offline sync in OffLineDialog and 0 on decline; it is saved
     * with new notes.
     */
    private int istankuang = 0;
    private IsNotSaveDialog isNotSaveDialog;
    /**
     * Note name: a default for new notes, replaced by the name dialogs, and written on save.
     */
    private String beforeName;
    private AddNoteDialog addNoteDialog;
    private NewNameDg newNameDg;
    private UpNameDg upNameDg;
    /**
     * Horizontal travel in pixels that a fling needs before it changes page.
     */
    private int MINIMUM_DISTANCE = 50;


    /**
     * Live and offline dots are dropped while a redraw holds bIsReply, so they cannot corrupt the
     * shared stroke state it is using.
     */
    private void ProcessDots(Dot mDot) {
        if (bIsReply) return;
        ProcessEachDot(mDot);
    }

    /**
     * 绘画
     *
     * @param bDrawLayer
     * @param gScale
     * @param gOffsetX
     * @param gOffsetY
     * @param width
     * @param x
     * @param y
     * @param nr
     * @param mode
     */
    private void drawSubFountainPen3(DrawView bDrawLayer, float gScale, float gOffsetX, float gOffsetY,
                                     int width, float x, float y, int nr, int mode) {
        // Each call adds one dot to the stroke held in the g_* fields, and the caller's gPIndex
        // picks the branch. Coordinates are view pixels, nr is the force and mode 2 marks pen-up.
        // With gPIndex -1 no branch matches and nothing is drawn. Any exception is printed and
        // only that dot is lost.
        try {
            // Pen-down: remember the start point and its width, and mark it with a 0.5-px dot. The
            // 0.1 px added to x is added to every point alike.
            if (gPIndex == 0) {
                g_x0 = x * gScale + gOffsetX + 0.1f;
                g_y0 = y * gScale + gOffsetY;
                g_p0 = getPenWidth(width, nr) * gScale;
                bDrawLayer.canvas.drawCircle(g_x0, g_y0, 0.5f, bDrawLayer.paint);
            } else if (gPIndex == 1) {
                g_x1 = x * gScale + gOffsetX + 0.1f;
                g_y1 = y * gScale + gOffsetY;
                g_p1 = getPenWidth(width, nr) * gScale;

                g_vx01 = g_x1 - g_x0;
                g_vy01 = g_y1 - g_y0;
                // The 0.0001 keeps the root above zero when two dots coincide: the length becomes
                // 0.02 and the offset (0,0) instead of NaN.
                g_norm = (float) Math.sqrt(g_vx01 * g_vx01 + g_vy01 * g_vy01 + 0.0001f) * 2.0f;
                g_vx01 = g_vx01 / g_norm * g_p0;
                g_vy01 = g_vy01 / g_norm * g_p0;

                g_n_x0 = g_vy01;
                g_n_y0 = -g_vx01;
            } else if (gPIndex > 1 && gPIndex < 10000) {

                g_x3 = x * gScale + gOffsetX + 0.1f;
                g_y3 = y * gScale + gOffsetY;
                g_p3 = getPenWidth(width, nr) * gScale;

                // Widths are averaged the same way. Example: 1=(10,0) and 3=(20,0) give 2=(15,0);
                // widths 2 and 4 give 3 at point 2.
                g_x2 = (g_x1 + g_x3) / 2.0f;
                g_y2 = (g_y1 + g_y3) / 2.0f;
                g_p2 = (g_p1 + g_p3) / 2.0f;

                // In that example v21 is (-5,0), g_norm is 10, the offset is (-1.5,0) and the
                // normal is (0,-1.5): a half-width of 1.5 at the midpoint.
                g_vx21 = g_x1 - g_x2;
                g_vy21 = g_y1 - g_y2;
                g_norm = (float) Math.sqrt(g_vx21 * g_vx21 + g_vy21 * g_vy21 + 0.0001f) * 2.0f;
                g_vx21 = g_vx21 / g_norm * g_p2;
                g_vy21 = g_vy21 / g_norm * g_p2;

                g_n_x2 = -g_vy21;
                g_n_y2 = g_vx21;


                // The outline runs along the +normal edge from 0 to 2 and turns round 2 with a cap
                // pushed forward by -v21. It returns along the -normal edge to 0 and closes round
                // 0 with a cap pushed back by -v01. drawInit's FILL style fills it.
                mDrawPath.rewind();
                mDrawPath.moveTo(g_x0 + g_n_x0, g_y0 + g_n_y0         // start
                );
                mDrawPath.cubicTo(
                        g_x1 + g_n_x0, g_y1 + g_n_y0,
                        g_x1 + g_n_x2, g_y1 + g_n_y2, g_x2 + g_n_x2, g_y2 + g_n_y2              // end edge --> p2
                );
                mDrawPath.cubicTo(
                        g_x2 + g_n_x2 - g_vx21, g_y2 + g_n_y2 - g_vy21,
                        g_x2 - g_n_x2 - g_vx21, g_y2 - g_n_y2 - g_vy21,
                        g_x2 - g_n_x2, g_y2 - g_n_y2              // end edge --> p2
                );
                mDrawPath.cubicTo(
                        g_x1 - g_n_x2, g_y1 - g_n_y2, g_x1 - g_n_x0, g_y1 - g_n_y0,
                        // startedge --> p1
                        g_x0 - g_n_x0, g_y0 - g_n_y0);
                mDrawPath.cubicTo(
                        g_x0 - g_n_x0 - g_vx01, g_y0 - g_n_y0 - g_vy01,
                        // startedge --> p1
                        g_x0 + g_n_x0 - g_vx01, g_y0 + g_n_y0 - g_vy01,
                        g_x0 + g_n_x0, g_y0 + g_n_y0
                );
                bDrawLayer.canvas.drawPath(mDrawPath, bDrawLayer.paint);

                // At pen-up, the stretch from 1 to the lift point 3 is also drawn as a straight
                // line of width g_p3. Filled outlines ignore the stroke width this sets.
                if (mode == 2) {
                    bDrawLayer.paint.setStrokeWidth(g_p3);
                    bDrawLayer.canvas.drawLine(g_x1, g_y1, g_x3, g_y3, bDrawLayer.paint);
                }

                // Shift for the next dot: the midpoint becomes the start and the newest dot the
                // control point. The reversed end offset becomes the start cap, so n0 equals n2
                // and neighbouring pieces share an edge.
                g_x0 = g_x2;
                g_y0 = g_y2;
                g_p0 = g_p2;
                g_x1 = g_x3;
                g_y1 = g_y3;
                g_p1 = g_p3;

                g_vx01 = -g_vx21;
                g_vy01 = -g_vy21;

                g_n_x0 = g_n_x2;
                g_n_y0 = g_n_y2;
            } else if (gPIndex >= 10000) {

                g_x2 = x * gScale + gOffsetX + 0.1f;
                g_y2 = y * gScale + gOffsetY;
                g_p2 = getPenWidth(width, nr) * gScale;

                g_vx21 = g_x1 - g_x2;
                g_vy21 = g_y1 - g_y2;
                g_norm = (float) Math.sqrt(g_vx21 * g_vx21 + g_vy21 * g_vy21 + 0.0001f) * 2.0f;
                g_vx21 = g_vx21 / g_norm * g_p2;
                g_vy21 = g_vy21 / g_norm * g_p2;

                g_n_x2 = -g_vy21;
                g_n_y2 = g_vx21;

                mDrawPath.rewind();
                mDrawPath.moveTo(g_x0 + g_n_x0, g_y0 + g_n_y0         // start
                );
                mDrawPath.cubicTo(
                        g_x1 + g_n_x0, g_y1 + g_n_y0,
                        g_x1 + g_n_x2, g_y1 + g_n_y2, g_x2 + g_n_x2, g_y2 + g_n_y2              // end edge --> p2
                );
                mDrawPath.cubicTo(
                        g_x2 + g_n_x2 - g_vx21, g_y2 + g_n_y2 - g_vy21,
                        g_x2 - g_n_x2 - g_vx21, g_y2 - g_n_y2 - g_vy21,
                        g_x2 - g_n_x2, g_y2 - g_n_y2              // end edge --> p2
                );
                mDrawPath.cubicTo(
                        g_x1 - g_n_x2, g_y1 - g_n_y2, g_x1 - g_n_x0, g_y1 - g_n_y0,
                        // startedge --> p1
                        g_x0 - g_n_x0, g_y0 - g_n_y0);
                mDrawPath.cubicTo(
                        g_x0 - g_n_x0 - g_vx01, g_y0 - g_n_y0 - g_vy01,
                        // startedge --> p1
                        g_x0 + g_n_x0 - g_vx01, g_y0 + g_n_y0 - g_vy01,
                        g_x0 + g_n_x0, g_y0 + g_n_y0
                );
                bDrawLayer.canvas.drawPath(mDrawPath, bDrawLayer.paint);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //存储点阵
    private void saveData(Integer nbookID, Integer nPageID, float ppointX, float ppointY, int pointZ, int ntype, int gWidth, int gColor, int counter, int angle) {
        // Appends under the page id, so each page keeps arrival order, which every redraw relies
        // on to rebuild strokes. Coordinates are already screen-mapped, and redraws use them as
        // stored.
        Dots dots = new Dots(nbookID, nPageID, ppointX, ppointY, pointZ, ntype, gWidth, gColor, counter, angle);
        try {
            pageDots.put(nPageID, dots);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ProcessEachDot(Dot mDot) {
        // Maps one pen dot to the screen, handles a page change on pen-down, then draws and
        // records the dot. It touches views, so it runs on the main thread (onResume posts it
        // there).
        pointZ = mDot.force;
        int counters = mDot.Counter;
        // A negative force drops the dot: nothing is drawn or stored.
        if (pointZ < 0) return;
        int tempXL;
        int tempYL;
        // Pen-unit position is the integer coordinate plus the fraction over 100: x=50 with fx=25
        // gives 50.25.
        tempXL = mDot.x;
        pointX = mDot.fx;
        pointX = (float) (pointX / 100.0);
        pointX += tempXL;

        tempYL = mDot.y;
        pointY = mDot.fy;
        pointY = (float) (pointY / 100.0);
        pointY += tempYL;

        gpointX = pointX;
        gpointY = pointY;
        int nbookid;
        int npageid;
        // Maps to view pixels: scale by BG_WIDTH/119.44444 and BG_HEIGHT/168, then add the
        // centring offsets. With BG_WIDTH 1000 and A5_X_OFFSET 26, x=50.25 maps to about
        // 420.7+26=446.7.
        pointX = gpointX * BG_WIDTH;
        pointX = pointX / 119.44444f;
        pointY = gpointY * BG_HEIGHT;
        pointY = pointY / 168.0f;
        pointX += A5_X_OFFSET;
        pointY += A5_Y_OFFSET;

        // Pen-down and move are handled only with positive force, and pen-up only with force 0;
        // any other combination is ignored.
        if (pointZ > 0) {

            if (mDot.type == Dot.DotType.PEN_DOWN) {
                gPIndex = 0;
                npageid = mDot.PageID;
                nbookid = mDot.BookID;

                // Negative page or book ids abort after gPIndex was set to 0, so nothing is drawn
                // or stored for this dot.
                if (npageid < 0 || nbookid < 0)
                    return;
                // Any pen-down brings up the tool bar and hides the pager.
                Isshowcolor = true;
                if (Isshowcolor == true) {
                    rl_dibu.setVisibility(View.VISIBLE);
                    ry_choosePage.setVisibility(View.GONE);
                }
                // Writing on another page or book: resize and swap the background (which clears
                // the layer), select and scroll to the page in the pager, then redraw what is
                // stored for it before the new stroke begins.
                if (npageid != gCurPageID || nbookid != gCurBookID) {
                    gbSetNormal = false;
                    SetBackgroundImage(nbookid, npageid);
                    bIsOfficeLine = true;
                    selectList.clear();
                    // Rebuild the 93 pager flags with only the new page selected; a page id of 93
                    // or more selects none.
                    for (int i = 0; i < 93; i++) {
                        if (i == npageid) {
                            selectList.add(true);
                        } else {
                            selectList.add(false);
                        }
                    }
                    horiAdapter.notifyDataSetChanged();
                    final Rect rect = new Rect();
                    ry_choosePage.getGlobalVisibleRect(rect);
                    // Half of the pager's right edge on screen; used as the centring target when
                    // the item was not visible.
                    final int width2 = rect.right / 2;

                    // Scroll only when the target changes. scrollToPosition brings the item into
                    // the laid-out children, and the centring runs 50 ms later so it reads child
                    // positions after that scroll.
                    if (pageDown != npageid) {
                        pageDown = npageid;
                        ry_choosePage.scrollToPosition(pageDown);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {


                                // Visible item: scroll by its left edge minus half of the pager
                                // width less 40 dp. With 1080 px and 40 dp = 120 px, maxWidth is
                                // 960, so a child at left 700 scrolls by 220. getChildAt takes
                                // pageDown minus the first visible position because children are
                                // indexed from the first visible item.
                                if (RcyMidUtil.isVisible(manager, pageDown)) {
                                    Rect rect = new Rect();
                                    ry_choosePage.getGlobalVisibleRect(rect);
                                    //rect.right -rect.left就是屏幕宽度
                                    int maxWidth = rect.right - rect.left - LUtils.dp2px(baseContext, 40);
                                    int firstpos = manager.findFirstVisibleItemPosition();
                                    int offet = ry_choosePage.getChildAt(pageDown - firstpos).getLeft() - maxWidth / 2;
                                    ry_choosePage.scrollBy(offet, 0);
                                    horiAdapter.notifyDataSetChanged();
                                } else {
                                    if (pageDown > ry_choosePage.getChildCount() - 1) {

                                        if (oldInt > pageDown) {
                                            childAt = ry_choosePage.getChildAt(0);
                                        } else {
                                            childAt = ry_choosePage.getChildAt(ry_choosePage.getChildCount() - 1);
                                        }

                                    } else {
                                        if (oldInt > pageDown) {
                                            childAt = ry_choosePage.getChildAt(0);
                                        } else {
                                            childAt = ry_choosePage.getChildAt(pageDown);
                                        }

                                    }
                                    changeX = (int) childAt.getX();
                                    childWidth = childAt.getMeasuredWidth() / 2;
                                    int Xmove = changeX - (width2 - childWidth);
                                    ry_choosePage.smoothScrollBy(Xmove, 0);
                                }
                            }
                        }, 50);

                        // oldInt catches up 100 ms later, after the centring above has read it.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                oldInt = pageDown;
                            }
                        }, 100);

                    }
                    // Current ids change before the redraw so the new page's stored dots are the
                    // ones drawn; drawInit reapplies the paint settings first.
                    gCurPageID = npageid;
                    gCurBookID = nbookid;
                    drawInit();
                    DrawExistingStroke(gCurBookID, gCurPageID);
                    // The redraw ends with gPIndex at -1; the new stroke starts at 0 again.
                    gPIndex = 0;
                }
                // Colour is set again for every dot because redraws leave the paint at the last
                // stored dot's colour.
                SetPenColor(gColor);
                drawSubFountainPen3(bDrawl[0], gScale, gOffsetX, gOffsetY, gWidth, pointX, pointY, pointZ, 0);
                // Repaints only a box reaching 100 px beyond the previous and new positions.
                bDrawl[0].invalidate((int) Math.min(mov_x, pointX) - 1 * 100, (int) Math.min(mov_y, pointY) - 1 * 100, (int) Math.max(mov_x, pointX) + 1 * 100, (int) Math.max(mov_y, pointY) + 1 * 100);
                // Stored with the ids the branch above may just have updated, and with ntype 0 so
                // redraws restart the stroke here.
                saveData(gCurBookID, gCurPageID, pointX, pointY, pointZ, 0, gWidth, gColor, mDot.Counter, mDot.angle);
                mov_x = pointX;
                mov_y = pointY;
            } else if (mDot.type == Dot.DotType.PEN_MOVE) {

                // Each move advances the stroke index, so drawSubFountainPen3 takes the first-move
                // branch and then the ordinary branch.
                gPIndex++;
                mN++;
                // mov_x/mov_y are updated before invalidating, so the dirty box is the point ±100
                // px: (400,300) repaints (300,200)-(500,400).
                mov_x = pointX;
                mov_y = pointY;
                SetPenColor(gColor);
                drawSubFountainPen3(bDrawl[0], gScale, gOffsetX, gOffsetY, gWidth, pointX, pointY, pointZ, 1);
                bDrawl[0].invalidate((int) Math.min(mov_x, pointX) - 1 * 100, (int) Math.min(mov_y, pointY) - 1 * 100, (int) Math.max(mov_x, pointX) + 1 * 100, (int) Math.max(mov_y, pointY) + 1 * 100);
                saveData(gCurBookID, gCurPageID, pointX, pointY, pointZ, 1, gWidth, gColor, mDot.Counter, mDot.angle);
            }

        } else if (mDot.type == Dot.DotType.PEN_UP) {
            // A lift may come with a zero coordinate; the last drawn position is used instead, so
            // the closing piece does not run to the mapped origin.
            if (mDot.x == 0 || mDot.y == 0) {
                pointX = mov_x;
                pointY = mov_y;
            }
            gPIndex++;
            // Force 0 is the width source for the lift point. The stored record keeps pointZ,
            // which is 0 here, and ntype 2.
            drawSubFountainPen3(bDrawl[0], gScale, gOffsetX, gOffsetY, gWidth, pointX, pointY, 0, 2);
            bDrawl[0].invalidate((int) Math.min(mov_x, pointX) - 1 * 100, (int) Math.min(mov_y, pointY) - 1 * 100, (int) Math.max(mov_x, pointX) + 1 * 100, (int) Math.max(mov_y, pointY) + 1 * 100);
            saveData(gCurBookID, gCurPageID, pointX, pointY, pointZ, 2, gWidth, gColor, mDot.Counter, mDot.angle);
            ((View) bDrawl[0].getParent()).invalidate();
            // Reset so the next stroke needs a pen-down. With gPIndex at -1, a stray move becomes
            // index 0 and starts its own stroke.
            pointX = 0;
            pointY = 0;
            mN = 0;
            gPIndex = -1;
        }

    }

    /**
     * 回写
     *
     * @param pageIDTemp
     * @param npageID
     */
    public void DrawExistingStroke(int pageIDTemp, int npageID) {
        // Redraws every stored dot of page npageID onto layer 0 with the same state machine as
        // live input. ntype 0 sets gPIndex to 0, 1 and 2 advance it, and after a pen-up it is set
        // back to 0. Only the page id is matched.
        List<Dots> strokes;
        // Nothing stored yet: return without invalidating and without touching gPIndex.
        if (pageDots.isEmpty()) {
            return;
        }
        for (Integer integer : pageDots.keySet()) {
            // The Integer key is unboxed against the int id, so values are compared rather than
            // references.
            if (integer == npageID) {
                strokes = pageDots.get(integer);
                for (Dots s : strokes) {
                    SetPenColor(s.ncolor);
                    if (s.ntype == 0) {
                        gPIndex = 0;
                        drawSubFountainPen3(bDrawl[0], gScale, gOffsetX, gOffsetY, s.penWidth, s.pointX, s.pointY, s.force, 0);
                    } else if (s.ntype == 1) {
                        gPIndex++;
                        drawSubFountainPen3(bDrawl[0], gScale, gOffsetX, gOffsetY, s.penWidth, s.pointX, s.pointY, s.force, 1);
                    } else if (s.ntype == 2) {
                        gPIndex++;
                        drawSubFountainPen3(bDrawl[0], gScale, gOffsetX, gOffsetY, s.penWidth, s.pointX, s.pointY, s.force, 2);
                        gPIndex = 0;
                    }
                }
            }
        }
        // postInvalidate works from any thread, so it does not depend on where this method is
        // called from.
        bDrawl[0].postInvalidate();
        gPIndex = -1;
    }

    private void SetBackgroundImage(int nbookID, int npageID) {
        // Size the page image only once, until gbSetNormal is cleared again.
        if (!gbSetNormal) {
            ViewGroup.LayoutParams params = ig_note.getLayoutParams();
            params.width = BG_WIDTH;
            params.height = BG_HEIGHT;
            ig_note.setLayoutParams(params);
            gbSetNormal = true;
        }
        gbCover = true;
        // Clearing the layer here removes the previous page's ink; callers then draw the new
        // page's dots.
        bDrawl[0].canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The background is the mipmap resource named "page" plus the page id, looked up by name:
        // page 5 resolves to R.mipmap.page5.
        int bgi = getResources().getIdentifier("page" + npageID, "mipmap", getPackageName());
        ig_note.setImageResource(bgi);
    }

    /**
     * 选择页码回写
     *
     * @param nbookID
     * @param pageIDno
     */
    public void Huizhi(int nbookID, int pageIDno) {
        // Shows a chosen page: it swaps the background, which clears the layer, and redraws that
        // page's dots with bIsReply set so live dots are dropped meanwhile. It draws on the
        // calling thread and uses invalidate(); every caller here runs it on the main thread.
        List<Dots> strokes;
        SetBackgroundImage(nbookID, pageIDno);
        for (Integer integer : pageDots.keySet()) {
            if (integer == pageIDno) {
                bIsReply = true;
                strokes = pageDots.get(integer);
                for (Dots s : strokes) {
                    SetPenColor(s.ncolor);
                    if (s.ntype == 0) {
                        gPIndex = 0;
                        drawSubFountainPen3(bDrawl[0], gScale, gOffsetX, gOffsetY, s.penWidth, s.pointX, s.pointY, s.force, 0);
                    } else if (s.ntype == 1) {
                        gPIndex++;
                        drawSubFountainPen3(bDrawl[0], gScale, gOffsetX, gOffsetY, s.penWidth, s.pointX, s.pointY, s.force, 1);
                    } else if (s.ntype == 2) {
                        gPIndex++;
                        drawSubFountainPen3(bDrawl[0], gScale, gOffsetX, gOffsetY, s.penWidth, s.pointX, s.pointY, s.force, 2);
                        gPIndex = 0;
                    }
                }
            }
        }
        // Reset after the loop so the next live pen-down starts a fresh stroke.
        bIsReply = false;
        gPIndex = -1;
        bDrawl[0].invalidate();
    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISShowToolBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pen);
        setToolbarVisibility(false);
        // ButterKnife fills the @BindView fields, so the views are usable only from here on; the
        // binding is released in onDestroy.
        bind = ButterKnife.bind(this);
        detector = new GestureDetector(baseContext, this);
        ImmersionBar.with(baseContext)
                .statusBarDarkFont(true, 0.2f)
                .init();
        noteDao = new NoteDaoImpl(baseContext);
        mImmersionBar.navigationBarColor(R.color.base_text).keyboardEnable(false).init();
        initProgress();
        // A drawing cache on the decor view lets the save actions grab the whole screen as a
        // bitmap through getDrawingCache.
        dView = baseContext.getWindow().getDecorView();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        // One full-size drawing layer, added on top of gLayout, holds all ink.
        if (bDrawl[0] == null) {
            bDrawl[0] = new DrawView(this);
            bDrawl[0].setVcolor(Color.YELLOW);
            param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            gLayout.addView(bDrawl[0], param);
            drawInit();
        }

        manager = new LinearLayoutManager(baseContext, LinearLayoutManager.HORIZONTAL, false);
        ry_choosePage.setLayoutManager(manager);
        // 93 pager flags with page 1 selected, matching gCurPageID = 1 set further down.
        for (int i = 0; i < 93; i++) {
            if (i == 1) {
                selectList.add(true);
            } else {
                selectList.add(false);
            }
        }
        horiAdapter = new HoriAdapter(baseContext, selectList);
        horiAdapter.setOnDelListener(new HoriAdapter.onSwipeListener() {
            // Tapping a pager item centres it if visible, makes it the current page with book id
            // 0, and redraws it.
            @Override
            public void onjuzhong(View view, int pos) {
                // The replay thread draws the layer until it ends, so pages are not switched
                // meanwhile.
                if (bIsReply) return;
                if (RcyMidUtil.isVisible(manager, pos)) {
                    RcyMidUtil.scrollToMiddleW(ry_choosePage, manager, view, pos);
                }
                gCurPageID = pos;
                gCurBookID = 0;
                Huizhi(gCurBookID, gCurPageID);
            }
        });
        ry_choosePage.setAdapter(horiAdapter);
        ig_note.setScaleType(ImageView.ScaleType.FIT_XY);
        // fid is 0 when the extra is absent.
        fid = getIntent().getIntExtra("fid", 0);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Usable height leaves out a 65-dp top bar. Captures crop the same 65 dp from the top, so
        // stored images show only the area below it.
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels - LUtils.dp2px(baseContext, 65);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ig_note.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // First layout only: fit the page to the screen width, or, if that is taller than
                // mHeight - 100, to 90% of mHeight, then centre it. Example: width 1080, height
                // 1600 and a real size of 600x840 first give 1512, which is too tall. Scale then
                // becomes about 1.714, the page 1028x1440 and A5_X_OFFSET (1080-0-1028)/2 = 26.
                if (!hasMeasured) {
                    hasMeasured = true;
                    float scale = mWidth * 1.0f / Constants.BG_REAL_WIDTH;
                    BG_HEIGHT = (int) (Constants.BG_REAL_HEIGHT * scale);
                    if (BG_HEIGHT > mHeight - 100) {
                        scale = mHeight * 0.9f / Constants.BG_REAL_HEIGHT;
                        BG_HEIGHT = (int) (Constants.BG_REAL_HEIGHT * scale);
                    }
                    BG_WIDTH = (int) (Constants.BG_REAL_WIDTH * scale);
                    ViewGroup.LayoutParams layoutParams = ig_note.getLayoutParams();
                    layoutParams.width = BG_WIDTH;
                    layoutParams.height = BG_HEIGHT;
                    ig_note.setLayoutParams(layoutParams);
                    gcontentLeft = getWindow().findViewById(android.R.id.content).getLeft();
                    gcontentTop = getWindow().findViewById(android.R.id.content).getTop();
                    A5_X_OFFSET = (int) (mWidth - gcontentLeft - BG_WIDTH) / 2;
                    A5_Y_OFFSET = (int) (mHeight - gcontentTop - BG_HEIGHT) / 2;
                }
            }
        });
        // All notes for fid. The loop below, and later lookups by the "pos" extra, index into this
        // list.
        infoModels = noteDao.findAll(fid);
        // Search results and re-sorted lists send the position in their own list, so "pos" is
        // set here to the index in infoModels of the note with the passed noteid.
        for (int i = 0; i < infoModels.size(); i++) {
            if (infoModels.get(i).getNoteid() == getIntent().getIntExtra("noteid", -1)) {
                getIntent().putExtra("pos", i);
            }
        }
        // Every open starts on page 1.
        gCurPageID = 1;
        // A "picture" extra marks an existing note; its dots and page keys are loaded back into
        // pageDots.
        if (getIntent().getByteArrayExtra("picture") != null) {
            jsonString = infoModels.get(getIntent().getIntExtra("pos", -1)).getPlayinfo();
            jsonkey = infoModels.get(getIntent().getIntExtra("pos", -1)).getJsonkey();
            beforeName = getIntent().getStringExtra("beforeName");
            // Entry i of pageKeys is the page id for entry i of jsonArray. The pairing holds
            // because getRecognitionData wrote both from one key iteration.
            pageKeys = JSONObject.parseArray(jsonkey);
            JSONArray jsonArray = JSONObject.parseArray(jsonString);
            // pageIds is an android.util.ArraySet on API 23 and above, where it exists, and a
            // HashSet below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pageIds = new ArraySet<>();
            } else {
                pageIds = new HashSet<>();
            }
            // An empty saved dots string skips loading and the initial redraw.
            if (!TextUtils.isEmpty(jsonString)) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    pageIds.add(Integer.parseInt(pageKeys.get(i).toString()));
                    List<Dots> dotsList = JSONObject.parseArray(jsonArray.get(i).toString(), Dots.class);
                    for (int j = 0; j < dotsList.size(); j++) {
                        // ArrayListMultimap.get returns a live view, so adding to it inserts the
                        // dot into pageDots under that page.
                        pageDots.get(Integer.parseInt(pageKeys.get(i).toString())).add(dotsList.get(j));
                    }
                }
                // Shows page 1 of the loaded note.
                Huizhi(100, 1);
            }
        } else {
            // New notes carry a default name until a name dialog replaces it.
            beforeName = "未命名笔记名";
        }
        // Top and star flags, where 1 means set; AddNoteDialog labels its toggles from them.
        ontop = getIntent().getIntExtra("ontop", 0);
        biaoxing = getIntent().getIntExtra("showzy", 0);
        // With a pen connected, offer offline sync: always for a new note, and for an existing
        // note only while its stored flag is still 0.
        if (BluetoothLEService.getPenStatus()) {
            //有笔，弹出对话框，保存没保存点阵
            if (getIntent().getByteArrayExtra("picture") != null) {
                // 当有图片传过来，查看是否是离线数据，离线曾下载 就不再下载
                if (infoModels.get(getIntent().getIntExtra("pos", -1)).getTankuang() == 0) {
                    offLineDialog = new OffLineDialog(baseContext, false);
                    offLineDialog.show();
                }
            } else {
                offLineDialog = new OffLineDialog(baseContext, true);
                offLineDialog.show();
            }
        }
    }

    /**
     * Only disconnects matter: the count drops (not below 0), the colour returns to palette entry
     * 0, and gbCover clears.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if ("ACTION_GATT_DISCONNECTED".equals(action)) {
                if (connectNum > 0)
                    connectNum--;
                gColor = 0;
                gbCover = false;
            }
        }
    };

    @Override
    public void onPause() {
        // Unregisters the receiver registered in each onResume; the two calls stay paired.
        super.onPause();
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    public void onDestroy() {
        // Releases the database, view bindings and bitmaps, and drops pending handler work so
        // delayed pager and save tasks do not run afterwards. It then clears the layer and dots
        // and dismisses any open exit or action dialog.
        super.onDestroy();
        noteDao.closeDB();
        bind.unbind();
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
        if (bmp != null) {
            bmp.recycle();
            bmp = null;
        }
        if (handler != null) {
            // A null token removes every pending Runnable and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        bDrawl[0].canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        pageDots.clear();
        if (null != isNotSaveDialog) {
            isNotSaveDialog.dismiss();
        }
        if (null != addNoteDialog) {
            addNoteDialog.dismiss();
        }
        if (StartPage_A.mService != null) {
            // The listener installed in onResume is removed so the service stops delivering dots
            // to this activity, also when the pen has gone since.
            StartPage_A.mService.setOnDataReceiveListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the pen agent used by the offline-sync requests, sets the link icon for the
        // current pen state, and, with a pen connected, installs the dot listener.
        bleManager = PenCommAgent.GetInstance(getApplication());
        if (BluetoothLEService.getPenStatus()) {
            ig_link.setImageDrawable(getResources().getDrawable(R.mipmap.ic_alerlink));
        } else {
            ig_link.setImageDrawable(getResources().getDrawable(R.mipmap.ic_closelink));
        }
        if (BluetoothLEService.getPenStatus()) {
            // Live and offline dots are both posted to handler, so ProcessDots runs on the main
            // thread in the order the dots were posted.
            StartPage_A.mService.setOnDataReceiveListener(new BluetoothLEService.OnDataReceiveListener() {
                @Override
                public void onDataReceive(final Dot mDot) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ProcessDots(mDot);
                        }
                    });
                }

                @Override
                public void onOfflineDataReceive(final Dot mDot) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ProcessDots(mDot);
                        }
                    });
                }

                @Override
                public void onWriteCmdResult(int i) {
                }

                @Override
                public void onDownloadOfflineProgress(int progress) {

                }

                @Override
                public void onFinishedOfflineDown(boolean result) {
                    // Download finished: hide the progress row and reset the bar, whatever the
                    // result.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ll_dgproess.setVisibility(View.GONE);
                            pbar.setProgress(0);
                        }
                    });

                }

                @Override
                public void onOfflineDataNumCmdResult(boolean result) {

                }


                @Override
                public void onDownOfflineDataCmdResult(boolean result) {
                }

                @Override
                public void onOfflineDataNum(int num) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }

                @Override
                public void onReceivePenLED(byte states) {

                }

                @Override
                public void onReceiveOIDSize(long size) {
                    Log.i("TEST1", "-----read OIDSize=====" + size);
                }

                @Override
                public void onReceiveOfflineProgress(final int progress) {
                    // Progress shows only after a sync was requested from this screen
                    // (startOffline); at 100 the row hides again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (startOffline) {
                                ll_dgproess.setVisibility(View.VISIBLE);
                                pbar.setProgress(progress);
                                tv_handred.setText(progress + "%");
                                if (progress == 100) {
                                    ll_dgproess.setVisibility(View.GONE);
                                    pbar.setProgress(0);
                                }
                            } else {
                                ll_dgproess.setVisibility(View.GONE);
                                pbar.setProgress(0);
                            }
                        }
                    });
                }

                @Override
                public void onReceivePenType(int type) {
                    penType = type;
                }
            });
        }
        // Registered on every resume and unregistered in onPause.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumed reach the gesture detector; only flings change
        // anything.
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Ignored while a redraw or replay holds bIsReply; returning true still consumes the
        // fling.
        if (bIsReply) return true;
        // A rightward fling longer than MINIMUM_DISTANCE goes back one page, and a leftward one
        // goes forward, within pages 1 to 92.
        if (e2.getX() - e1.getX() > MINIMUM_DISTANCE) {
            // Page 1 is the lowest page a fling reaches; going back from it only shows a toast.
            if (gCurPageID == 1) {
                Toast.makeText(baseContext, "不能左滑啦", Toast.LENGTH_SHORT).show();
                return true;
            } else {
                // Step back, redraw from pageDots, reselect the page in the pager and centre it,
                // using the same scrolling as a pen-down page change.
                gCurPageID--;
                Huizhi(100, gCurPageID);
                selectList.clear();
                for (int i = 0; i < 93; i++) {
                    if (i == gCurPageID) {
                        selectList.add(true);
                    } else {
                        selectList.add(false);
                    }
                }
                horiAdapter.notifyDataSetChanged();
                final Rect rect = new Rect();
                ry_choosePage.getGlobalVisibleRect(rect);
                final int width2 = rect.right / 2;
                if (pageDown != gCurPageID) {
                    pageDown = gCurPageID;
                    ry_choosePage.scrollToPosition(pageDown);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            if (RcyMidUtil.isVisible(manager, pageDown)) {
                                Rect rect = new Rect();
                                ry_choosePage.getGlobalVisibleRect(rect);
                                //rect.right -rect.left就是屏幕宽度
                                int maxWidth = rect.right - rect.left - LUtils.dp2px(baseContext, 40);
                                int firstpos = manager.findFirstVisibleItemPosition();
                                int offet = ry_choosePage.getChildAt(pageDown - firstpos).getLeft() - maxWidth / 2;
                                ry_choosePage.scrollBy(offet, 0);
                                horiAdapter.notifyDataSetChanged();
                            } else {
                                if (pageDown > ry_choosePage.getChildCount() - 1) {

                                    if (oldInt > pageDown) {
                                        childAt = ry_choosePage.getChildAt(0);
                                    } else {
                                        childAt = ry_choosePage.getChildAt(ry_choosePage.getChildCount() - 1);
                                    }

                                } else {
                                    if (oldInt > pageDown) {
                                        childAt = ry_choosePage.getChildAt(0);
                                    } else {
                                        childAt = ry_choosePage.getChildAt(pageDown);
                                    }

                                }
                                changeX = (int) childAt.getX();
                                childWidth = childAt.getMeasuredWidth() / 2;
                                int Xmove = changeX - (width2 - childWidth);
                                ry_choosePage.smoothScrollBy(Xmove, 0);
                            }
                        }
                    }, 50);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            oldInt = pageDown;
                        }
                    }, 100);


                }
                return true;
            }


        } else if (e1.getX() - e2.getX() > MINIMUM_DISTANCE) {
            // Forward stops at 92, the last pager index.
            if (gCurPageID == 92) {
                Toast.makeText(baseContext, "已经到最后一页了", Toast.LENGTH_SHORT).show();
            } else {
                // No page yet: count from page 1, so the first forward fling shows page 2.
                if (gCurPageID == -1) {
                    gCurPageID = 1;
                }
                gCurPageID++;
                Huizhi(100, gCurPageID);
                selectList.clear();
                for (int i = 0; i < 93; i++) {
                    if (i == gCurPageID) {
                        selectList.add(true);
                    } else {
                        selectList.add(false);
                    }
                }
                horiAdapter.notifyDataSetChanged();
                final Rect rect = new Rect();
                ry_choosePage.getGlobalVisibleRect(rect);
                final int width2 = rect.right / 2;
                if (pageDown != gCurPageID) {
                    pageDown = gCurPageID;
                    ry_choosePage.scrollToPosition(pageDown);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            if (RcyMidUtil.isVisible(manager, pageDown)) {
                                Rect rect = new Rect();
                                ry_choosePage.getGlobalVisibleRect(rect);
                                //rect.right -rect.left就是屏幕宽度
                                int maxWidth = rect.right - rect.left - LUtils.dp2px(baseContext, 40);
                                int firstpos = manager.findFirstVisibleItemPosition();
                                int offet = ry_choosePage.getChildAt(pageDown - firstpos).getLeft() - maxWidth / 2;
                                ry_choosePage.scrollBy(offet, 0);
                                horiAdapter.notifyDataSetChanged();
                            } else {
                                if (pageDown > ry_choosePage.getChildCount() - 1) {

                                    if (oldInt > pageDown) {
                                        childAt = ry_choosePage.getChildAt(0);
                                    } else {
                                        childAt = ry_choosePage.getChildAt(ry_choosePage.getChildCount() - 1);
                                    }

                                } else {
                                    if (oldInt > pageDown) {
                                        childAt = ry_choosePage.getChildAt(0);
                                    } else {
                                        childAt = ry_choosePage.getChildAt(pageDown);
                                    }

                                }
                                changeX = (int) childAt.getX();
                                childWidth = childAt.getMeasuredWidth() / 2;
                                int Xmove = changeX - (width2 - childWidth);
                                ry_choosePage.smoothScrollBy(Xmove, 0);
                            }
                        }
                    }, 50);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            oldInt = pageDown;
                        }
                    }, 100);
                }

                return true;
            }
            // The last-page toast still counts as a handled fling.
            return true;
        }
        // Short or mostly vertical flings are not consumed.
        return false;
    }

    private void drawInit() {
        // Prepares layer 0's paint for drawSubFountainPen3: FILL so stroke outlines are filled,
        // round caps for the pen-up line, anti-aliasing, and the current colour. Called before a
        // live page redraw, on creation and before replay.
        bDrawl[0].initDraw();
        bDrawl[0].setVcolor(Color.WHITE);
        bDrawl[0].setVwidth(1);
        SetPenColor(gColor);
        bDrawl[0].paint.setStrokeCap(Paint.Cap.ROUND);
        bDrawl[0].paint.setStyle(Paint.Style.FILL);
        bDrawl[0].paint.setAntiAlias(true);
        bDrawl[0].invalidate();
    }

    /**
     * 设置画笔颜色
     *
     * @param color
     */
    public void SetPenColor(int color) {
        // Palette index to paint colour; a value outside 0 to 7 leaves the previous colour in
        // place.
        switch (color) {
            case 0: //black
                bDrawl[0].paint.setColor(Color.BLACK);
                break;
            case 1: //紫色
                bDrawl[0].paint.setColor(Color.parseColor("#C840DE"));
                break;
            case 2://蓝色
                bDrawl[0].paint.setColor(Color.parseColor("#3981FA"));
                break;
            case 3://浅蓝
                bDrawl[0].paint.setColor(Color.parseColor("#51CFE8"));
                break;
            case 4://绿色
                bDrawl[0].paint.setColor(Color.parseColor("#6DD671"));
                break;
            case 5://黄
                bDrawl[0].paint.setColor(Color.parseColor("#F7CF49"));
                break;
            case 6://橙色
                bDrawl[0].paint.setColor(Color.parseColor("#F88F34"));
                break;
            case 7://红色
                bDrawl[0].paint.setColor(Color.parseColor("#FB5652"));
                break;
        }
    }

    @OnClick({R.id.tv_finish, R.id.ig_pen, R.id.ig_penColor, R.id.ig_pager, R.id.ig_link, R.id.ig_savenote, R.id.ig_penclear, R.id.imgButton, R.id.tv_canel, R.id.tv_sumit, R.id.tv_clearNote, R.id.ig_finfish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
            case R.id.ig_finfish:
                // Only the list size is used here: zero means no page has ink. The call also
                // refreshes jsonkey as a side effect.
                List<List<Dots>> data = getRecognitionData(gCurBookID, gCurPageID);
                // Existing note: ask whether to save. New note with ink: ask for a name, which
                // then saves. New note without ink: close.
                if (getIntent().getIntExtra("noteid", -1) != -1) {
                    isNotSaveDialog = new IsNotSaveDialog(baseContext);
                    isNotSaveDialog.show();
                } else {
                    if (data.size() != 0) {
                        newNameDg = new NewNameDg(baseContext);
                        newNameDg.show();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.ig_pager://笔记本
                if (penbackground == false) {
                    ig_pager.setImageResource(R.mipmap.ic_pager);
                    penbackground = true;
                } else {
                    ig_pager.setImageResource(R.mipmap.ic_pager);
                    penbackground = false;
                }
                Toast.makeText(baseContext, "请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ig_link:
                // With a connected pen, open the pen update screen; otherwise open pairing.
                if (BluetoothLEService.getPenStatus()) {
                    startActivity(new Intent(baseContext, UpdatePen_A.class));
                } else {
                    startActivity(new Intent(baseContext, LinkPenActivity.class));
                }
                break;
            case R.id.ig_pen://画笔
                // First tap selects the pen; the next tap opens the pen colour popup. Both
                // branches select width class 1.
                if (penshow == false) {
                    ig_pen.setScaleY(1f);
                    ig_penclear.setImageResource(R.mipmap.ic_erasa1);
                    penshow = true;
                    pencolorshow = false;
                    penclear = false;
                    gWidth = 1;
                    tv_clearNote.setVisibility(View.GONE);
                } else {
                    tv_clearNote.setVisibility(View.GONE);
                    ig_penColor.setScaleY(1f);
                    showAspopu();
                    ig_pen.setScaleY(1.5f);
                    penshow = false;
                    gWidth = 1;
                }
                break;
            case R.id.ig_penColor://画笔颜色
                // Colour-pen button: width class 4, with the colour popup on the first tap.
                if (pencolorshow == false) {
                    ig_penColor.setScaleY(1.5f);
                    ig_pen.setScaleY(1f);
                    ig_penclear.setImageResource(R.mipmap.ic_erasa1);
                    penclear = false;
                    penshow = false;
                    pencolorshow = true;
                    tv_clearNote.setVisibility(View.GONE);
                    showAspopucu();
                    gWidth = 4;
                } else {
                    ig_penColor.setScaleY(1f);
                    tv_clearNote.setVisibility(View.GONE);
                    pencolorshow = false;
                    gWidth = 4;
                }
                break;
            case R.id.ig_penclear://橡皮
                // Eraser mode only reveals the clear button. A second tap hides it and closes
                // DelNote if it was opened.
                if (penclear == false) {
                    ig_penColor.setScaleY(1f);
                    ig_penclear.setImageResource(R.mipmap.ic_erasa2);
                    penclear = true;
                    pencolorshow = false;
                    ig_pen.setScaleY(1f);
                    tv_clearNote.setVisibility(View.VISIBLE);
                    penshow = false;
                } else {
                    tv_clearNote.setVisibility(View.GONE);
                    if (delNote != null) {
                        delNote.dismiss();
                        tv_clearNote.setVisibility(View.GONE);
                    }
                    ig_penclear.setImageResource(R.mipmap.ic_erasa1);
                    penclear = false;
                }
                break;
            case R.id.tv_clearNote:
                // Clearing is confirmed in DelNote first.
                delNote = new DelNote(baseContext);
                delNote.show();
                break;
            case R.id.ig_savenote:
                addNoteDialog = new AddNoteDialog(baseContext);
                addNoteDialog.show();
                break;
            case R.id.imgButton:
                // Switches between the tool bar and the page pager.
                Isshowcolor = !Isshowcolor;
                if (Isshowcolor == true) {
                    rl_dibu.setVisibility(View.VISIBLE);
                    ry_choosePage.setVisibility(View.GONE);
                } else {
                    rl_dibu.setVisibility(View.GONE);
                    ry_choosePage.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.tv_sumit:
                ll_offline.setVisibility(View.GONE);
                // startOffline lets the progress callbacks show the download row.
                startOffline = true;
                bleManager.ReqOfflineDataTransfer(true);
                break;
            case R.id.tv_canel:
                ll_offline.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Name dialog for a new note; a valid name becomes beforeName and the note is then saved.
     */
    public class NewNameDg extends BaseDialog {
        private View inflate;
        private EditText et_upname;
        private TextView tv_sumit;
        private TextView tv_canel;
        private Context mContext;
        private TextView tv_notelength;
        private ImageView ig_clear;

        public NewNameDg(Context maainContext) {
            super(maainContext);
            widthScale(0.75f);
            this.mContext = maainContext;
        }

        @Override
        public View onCreateView() {
            inflate = View.inflate(mContext, R.layout.dia_newname, null);
            tv_canel = inflate.findViewById(R.id.tv_upcanel);
            tv_sumit = inflate.findViewById(R.id.tv_upsumit);
            et_upname = inflate.findViewById(R.id.et_upname);
            ig_clear = inflate.findViewById(R.id.ig_clear);
            tv_notelength = inflate.findViewById(R.id.tv_notelength);
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            tv_canel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            tv_sumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty names are refused with a toast. More than 10 characters shows the
                    // length hint and keeps the dialog open.
                    if (TextUtils.isEmpty(et_upname.getText().toString())) {
                        Toast.makeText(mContext, "请输入笔记名称", Toast.LENGTH_SHORT).show();
                    } else {
                        if (et_upname.getText().length() > 10) {
                            tv_notelength.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(mContext, "新建笔记本成功", Toast.LENGTH_SHORT).show();
                            beforeName = et_upname.getText().toString();
                            dismiss();
                            // The dialog is dismissed before saveit, which captures the screen for
                            // the thumbnail.
                            saveit();
                        }


                    }
                }
            });
            ig_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    et_upname.setText("");
                }
            });
        }
    }

    /**
     * Rename dialog opened from AddNoteDialog, with the same length rules as NewNameDg. The new
     * name goes to tv_notedgname and beforeName, and reaches the database only with a later save.
     */
    public class UpNameDg extends BaseDialog {
        private View inflate;
        private EditText et_upname;
        private TextView tv_sumit;
        private TextView tv_canel;
        private Context mContext;
        private TextView tv_notelength;
        private ImageView ig_clear;

        public UpNameDg(Context maainContext) {
            super(maainContext);
            widthScale(0.75f);
            this.mContext = maainContext;
        }

        @Override
        public View onCreateView() {
            inflate = View.inflate(mContext, R.layout.dg_upname, null);
            tv_canel = inflate.findViewById(R.id.tv_upcanel);
            tv_sumit = inflate.findViewById(R.id.tv_upsumit);
            et_upname = inflate.findViewById(R.id.et_upname);
            ig_clear = inflate.findViewById(R.id.ig_clear);
            tv_notelength = inflate.findViewById(R.id.tv_notelength);
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            tv_canel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            tv_sumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(et_upname.getText().toString())) {
                        Toast.makeText(mContext, "请输入新的笔记名称", Toast.LENGTH_SHORT).show();
                    } else {
                        if (et_upname.getText().length() > 10) {
                            tv_notelength.setVisibility(View.VISIBLE);
                        } else {
                            // tv_notedgname was bound by AddNoteDialog, which is where this dialog
                            // is opened from.
                            tv_notedgname.setText(et_upname.getText().toString());
                            Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                            beforeName = tv_notedgname.getText().toString();
                            dismiss();
                        }
                    }
                }
            });
            ig_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    et_upname.setText("");
                }
            });
        }
    }

    /**
     * Exit prompt for existing notes: cancel leaves without saving, and confirm saves, after which
     * PDF_STOP_RESULT finishes the activity.
     */
    public class IsNotSaveDialog extends BaseDialog {
        private View inflate;
        private TextView tv_canel;
        private TextView tv_sumit;
        private Context mContext;

        public IsNotSaveDialog(Context maainContext) {
            super(maainContext);
            widthScale(0.75f);
            this.mContext = maainContext;
        }

        @Override
        public View onCreateView() {
            inflate = View.inflate(mContext, R.layout.it_addsaves, null);
            tv_canel = inflate.findViewById(R.id.tv_canel);
            tv_sumit = inflate.findViewById(R.id.tv_sumit);
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            tv_canel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    finish();
                }
            });
            tv_sumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    saveit();
                }
            });
        }
    }

    /**
     * Confirmation clears layer 0 and, unless a redraw is running, the stored dots of every page,
     * not only the one on screen.
     */
    private class DelNote extends BaseDialog {
        private Context mContext;
        private TextView tv_delcanel;
        private TextView tv_delsumit;

        public DelNote(Context context) {
            super(context);
            this.mContext = context;
        }

        @Override
        public View onCreateView() {
            widthScale(0.7f);
            showAnim(DialogIn);
            dismissAnim(DialogOut);
            View inflate = View.inflate(mContext, R.layout.dialog_clear, null);
            tv_delcanel = inflate.findViewById(R.id.tv_delcanel);
            tv_delsumit = inflate.findViewById(R.id.tv_delsumit);
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            tv_delcanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            tv_delsumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    bDrawl[0].canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    bDrawl[0].invalidate();
                    if (!bIsReply) {
                        pageDots.clear();
                    }
                    tv_clearNote.setVisibility(View.GONE);
                }
            });
        }
    }

    private void initProgress() {
        // Dismissed by the handler on success or failure; it cannot be cancelled by touch or back.
        myDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        myDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.spinner));
        myDialog.setMessage("正在保存PDF文件...");
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setCancelable(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same save-or-close choice as the finish button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            List<List<Dots>> data = getRecognitionData(gCurBookID, gCurPageID);
            if (getIntent().getIntExtra("noteid", -1) != -1) {
                isNotSaveDialog = new IsNotSaveDialog(baseContext);
                isNotSaveDialog.show();
            } else {
                if (data.size() != 0) {
                    newNameDg = new NewNameDg(baseContext);
                    newNameDg.show();
                } else {
                    finish();
                }
            }

        }
        return false;
    }

    public Intent getPdfFileIntent(String pdf_address) {
        // Viewer intent for the saved file path, typed as application/pdf and started in a new
        // task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(pdf_address);
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }

    /**
     * 保存位图到本地
     *
     * @param file 文件名称
     * @return
     */
    private boolean saveBitmap(Bitmap bitmap, String file) {
        // Uses DCIM/Camera when Build.BRAND equals the checked string, and DCIM otherwise; an
        // existing file with the same name is deleted first.
        String path;
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + file;
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + file;
        }
        File fs = new File(path);
        if (fs.exists()) {
            fs.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(fs)) {
            // JPEG at quality 100; only a successful compress registers the file with MediaStore.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            if (saved) {
                fos.flush();
                fos.close();

                // 保存图片后发送广播通知更新数据库
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, fs.getAbsolutePath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            // A media scan is requested even when compress failed.
            baseContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
            // Returns the compress result; failing to open or write the file returns false.
            return saved;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void RunReplay() {
        // Resets the paint on the main thread, then replays on a new thread so the sleeps between
        // dots do not block the UI. The caller sets bIsReply first, and ReplayCurrentPage clears
        // it at the end.
        drawInit();
        new Thread(new Runnable() {
            public void run() {
                ReplayCurrentPage(gCurBookID, gCurPageID, gSpeed);
            }
        }
        ).start();

    }

    /**
     * 回放
     *
     * @param nbookID
     * @param npageID
     * @param nSpeed
     */
    public void ReplayCurrentPage(int nbookID, int npageID, int nSpeed) {
        // Replays every page in ascending page id, dot by dot, sleeping nSpeed ms after each; at
        // 10 ms, 500 stored dots take about 5 s. This runs on the replay thread, so background
        // changes go through handler and repaints use postInvalidate.
        if (pageDots.isEmpty()) {
            bIsReply = false;
            return;
        }
        // Keys are sorted because the multimap's key set has no defined order.
        Set<Integer> keys = pageDots.keySet();
        List<Integer> list = new ArrayList<Integer>(keys);
        Collections.sort(list, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });
        for (final Integer key : list) {
            final List<Dots> dot = pageDots.get(key);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Every key has at least one dot, so get(0) always supplies a book id.
                    SetBackgroundImage(dot.get(0).getBookID(), key);
                }
            });
            for (Dots strokes : dot) {
                SetPenColor(strokes.ncolor);
                if (strokes.ntype == 0) {
                    gPIndex = 0;
                    drawSubFountainPen3(bDrawl[0], gScale, gOffsetX, gOffsetY, strokes.penWidth, strokes.pointX, strokes.pointY, strokes.force, 0);
                } else if (strokes.ntype == 1) {
                    gPIndex++;
                    drawSubFountainPen3(bDrawl[0], gScale, gOffsetX, gOffsetY, strokes.penWidth, strokes.pointX, strokes.pointY, strokes.force, 1);
                } else if (strokes.ntype == 2) {
                    gPIndex++;
                    drawSubFountainPen3(bDrawl[0], gScale, gOffsetX, gOffsetY, strokes.penWidth, strokes.pointX, strokes.pointY, strokes.force, 2);
                    gPIndex = 0;
                }
                bDrawl[0].postInvalidate();
                SystemClock.sleep(nSpeed);
            }
        }
        // At the end the replay returns to page 1 and shows a toast.
        bIsReply = false;
        gPIndex = -1;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(baseContext, "回放完毕", Toast.LENGTH_SHORT).show();
                Huizhi(100, 1);
            }
        });
    }

    public List<List<Dots>> getRecognitionData(int nbookID, int npageID) {
        // Returns one list per page that has dots, in key-set order. It also sets jsonkey to that
        // key set in the same order, so saved dots and keys line up by index. Empty pageDots gives
        // an empty list and jsonkey "[]".
        List<List<Dots>> list = new ArrayList<List<Dots>>();
        Set<Integer> keys = pageDots.keySet();
        jsonkey = JSONObject.toJSONString(keys);
        for (Integer integer : keys) {
            list.add(pageDots.get(integer));
        }
        return list;
    }

    private void saveit() {
        // Serializes the dots, captures the screen as a PNG thumbnail and writes the note: an
        // update for an existing noteid, otherwise updateFeng and then save as new. On success it
        // clears ink and dots, posts a MessageEvent and finishes through PDF_STOP_RESULT.
        List<List<Dots>> data = getRecognitionData(gCurBookID, gCurPageID);
        if (data.size() != 0) {
            jsonString = JSONObject.toJSONString(data);
        } else {
            jsonString = "";
            jsonkey = "";
        }
        // Pager and button are hidden so they are left out of the capture.
        rl_dibu.setVisibility(View.GONE);
        ry_choosePage.setVisibility(View.INVISIBLE);
        imgButton.setVisibility(View.INVISIBLE);
        bmp = dView.getDrawingCache();
        // Crops below the 65-dp top bar to an mWidth x mHeight area. For PNG the quality value 90
        // has no effect.
        pageBitmap = Bitmap.createBitmap(bmp, 0, LUtils.dp2px(baseContext, 65), (int) mWidth, (int) mHeight);
        os = new ByteArrayOutputStream();
        pageBitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
        byte[] bytes = os.toByteArray();
        if (getIntent().getIntExtra("noteid", -1) != -1) {
            noteSaved = noteDao.updateNote(new InfoModel(getIntent().getIntExtra("noteid", 0), beforeName, dateFormat.format(new Date()), Base64.encodeToString(bytes, Base64.DEFAULT),
                    jsonString, jsonkey));
        } else {
            // For a new note only the result of save decides success.
            noteSaved = noteDao.updateFeng();
            noteSaved = noteDao.save(new InfoModel(fid, beforeName, dateFormat.format(new Date()), Base64.encodeToString(bytes, Base64.DEFAULT), "",
                    dateFormat.format(new Date()), 0, 0, jsonString, jsonkey, 1,istankuang));
        }
        if (noteSaved) {
            bDrawl[0].canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (pageDots != null) {
                pageDots.clear();
            }
            EventBus.getDefault().post(new MessageEvent("NewMsg", "1"));
            handler.sendEmptyMessage(PDF_STOP_RESULT);
        }
    }

    private void savePdf() {
        // Runs on the main thread, posted from AddNoteDialog. For each of the 93 pager positions,
        // page 0 included, it redraws that page and adds its capture as one A4 page.
        handler.sendEmptyMessage(PDF_SAVE_START);
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        long time = System.currentTimeMillis();
        Date dates = new Date(time);
        SimpleDateFormat formatDates = new SimpleDateFormat("yyyyMMdd_HHmmss");
        pdf_address = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "记好了安卓" + formatDates.format(dates) + ".pdf";
        try {
            pdfItextUtil = new PdfItextUtil(pdf_address);

            //逐页绘制并写入pdf
            for (int j = 0; j < selectList.size(); j++) {
                // Cleared so SetBackgroundImage sizes the page image again for every PDF page.
                gbSetNormal = false;
                xiepdf(100, j);
                //截取屏幕位图
                bmp = dView.getDrawingCache();
                pageBitmap = Bitmap.createBitmap(bmp, 0, LUtils.dp2px(baseContext, 65), (int) mWidth, (int) mHeight);
                os = new ByteArrayOutputStream();
                pageBitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
                byte[] bytes = os.toByteArray();
                try {
                    // The image is fitted into A4 less 20 x 40 points. A page that fails is
                    // printed and skipped, and the loop goes on.
                    pdfItextUtil.addImageToPdfCenterH(bytes, PageSize.A4.getWidth() - 20, PageSize.A4.getHeight() - 40);
                } catch (DocumentException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The layer holds the last PDF page; the page that was on screen is drawn again.
            Huizhi(gCurBookID, gCurPageID);
            os.close();
            pdfItextUtil.close();
            handler.sendEmptyMessage(PDF_SAVE_RESULT);
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure is reported through the handler, which dismisses the progress
            // dialog.
            handler.sendEmptyMessage(PDF_SAVE_FAIL);
        }
    }

    private void xiepdf(int nbookID, int npageID) {
        // Same drawing as Huizhi but without invalidating; savePdf captures the screen right after
        // it returns.
        List<Dots> strokes;
        SetBackgroundImage(nbookID, npageID);
        for (Integer integer : pageDots.keySet()) {
            if (integer == npageID) {
                bIsReply = true;
                strokes = pageDots.get(integer);
                for (Dots s : strokes) {
                    SetPenColor(s.ncolor);
                    if (s.ntype == 0) {
                        gPIndex = 0;
                        drawSubFountainPen3(bDrawl[0], gScale, gOffsetX, gOffsetY, s.penWidth, s.pointX, s.pointY, s.force, 0);
                    } else if (s.ntype == 1) {
                        gPIndex++;
                        drawSubFountainPen3(bDrawl[0], gScale, gOffsetX, gOffsetY, s.penWidth, s.pointX, s.pointY, s.force, 1);
                    } else if (s.ntype == 2) {
                        gPIndex++;
                        drawSubFountainPen3(bDrawl[0], gScale, gOffsetX, gOffsetY, s.penWidth, s.pointX, s.pointY, s.force, 2);
                        gPIndex = 0;
                    }
                }
            }
        }
        bIsReply = false;
        gPIndex = -1;
    }

    /**
     * Main-thread handler: PDF_SAVE_RESULT closes the progress dialog and opens the PDF,
     * PDF_SAVE_FAIL closes it and tells the user, and PDF_STOP_RESULT finishes after saving a
     * note. The dot callbacks and all delayed UI work are also posted here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case PDF_SAVE_START:
                    break;
                case PDF_SAVEIT_START:
                    break;
                case PDF_SAVE_RESULT://保存PDF
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    Toast.makeText(baseContext, "保存成pdf成功！！", Toast.LENGTH_SHORT).show();
                    Intent intent = getPdfFileIntent(pdf_address);
                    startActivity(intent);
                    ry_choosePage.setVisibility(View.VISIBLE);
                    imgButton.setVisibility(View.VISIBLE);
                    break;
                case PDF_SAVE_FAIL:
                    if (myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    Toast.makeText(baseContext, "保存pdf失败", Toast.LENGTH_SHORT).show();
                    ry_choosePage.setVisibility(View.VISIBLE);
                    imgButton.setVisibility(View.VISIBLE);
                    break;
                case PDF_STOP_RESULT:
                    Toast.makeText(baseContext, "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
            // Returning false lets Handler.handleMessage run as well; it does nothing here.
            return false;
        }
    });

    /**
     * 根据笔的压力显示其宽度
     *
     * @param width
     * @param nr
     * @return
     */
    private float getPenWidth(int width, int nr) {

        // Maps width class and force to a pixel width by bands: class 4 with force 60 gives 7.
        // Classes other than 1 to 6 fall to the last table.
        if (width == 4) {
            if (nr >= 0 && nr <= 30)
                return 4;
            else if (nr > 30 && nr <= 40)
                return 5;
            else if (nr > 40 && nr <= 50)
                return 6;
            else if (nr > 50 && nr <= 70)
                return 7;
            else if (nr > 70 && nr <= 90)
                return 8;
            else if (nr > 90 && nr <= 110)
                return 9;
            else if (nr > 110 && nr <= 170)
                return 10;
            else if (nr > 170 && nr <= 190)
                return 10.5f;
            else if (nr > 190 && nr <= 210)
                return 11;
            else if (nr > 210)
                return 11.5f;
        } else if (width == 3) {
            if (nr >= 0 && nr <= 30)
                return 3;
            else if (nr > 30 && nr <= 80)
                return 4;
            else if (nr > 80 && nr <= 110)
                return 5;
            else if (nr > 110 && nr <= 170)
                return 6;
            else if (nr > 170 && nr <= 190)
                return 6.5f;
            else if (nr > 190 && nr <= 210)
                return 7;
            else if (nr > 210)
                return 7.5f;
        } else if (width == 2) {
            if (nr >= 0 && nr <= 30)
                return 1.5f;
            else if (nr > 30 && nr <= 80)
                return 2;
            else if (nr > 80 && nr <= 110)
                return 3;
            else if (nr > 110 && nr <= 170)
                return 4;
            else if (nr > 170 && nr <= 190)
                return 4.5f;
            else if (nr > 190 && nr <= 210)
                return 5;
            else if (nr > 210)
                return 5.5f;
        } else if (width == 1) {
            // Class 1 starts at force 1, so force 0, as passed on pen-up, falls through to the
            // final return.
            if (nr >= 1 && nr <= 70)
                return 1;
            else if (nr > 70 && nr <= 120)
                return 1.5f;
            else if (nr > 120 && nr <= 170)
                return 2;
            else if (nr > 170 && nr <= 210)
                return 2.5f;
            else if (nr > 210)
                return 3;
        } else if (width == 6) {
            if (nr >= 0 && nr <= 30)
                return 4;
            else if (nr > 30 && nr <= 40)
                return 6;
            else if (nr > 40 && nr <= 50)
                return 8;
            else if (nr > 50 && nr <= 70)
                return 9;
            else if (nr > 70 && nr <= 90)
                return 10;
            else if (nr > 90 && nr <= 110)
                return 11;
            else if (nr > 110 && nr <= 170)
                return 12;
            else if (nr > 170 && nr <= 190)
                return 12.5f;
            else if (nr > 190 && nr <= 210)
                return 13;
            else if (nr > 210)
                return 13.5f;
        } else if (width == 5) {
            if (nr >= 0 && nr <= 30)
                return 3;
            else if (nr > 30 && nr <= 40)
                return 5;
            else if (nr > 40 && nr <= 50)
                return 7;
            else if (nr > 50 && nr <= 70)
                return 8;
            else if (nr > 70 && nr <= 90)
                return 9;
            else if (nr > 90 && nr <= 110)
                return 10;
            else if (nr > 110 && nr <= 170)
                return 11;
            else if (nr > 170 && nr <= 190)
                return 11.5f;
            else if (nr > 190 && nr <= 210)
                return 12;
            else if (nr > 210)
                return 12.5f;
        } else {
            if (nr >= 0 && nr <= 30)
                return 6;
            else if (nr > 30 && nr <= 40)
                return 7;
            else if (nr > 40 && nr <= 50)
                return 8;
            else if (nr > 50 && nr <= 70)
                return 9;
            else if (nr > 70 && nr <= 90)
                return 10;
            else if (nr > 90 && nr <= 110)
                return 11;
            else if (nr > 110 && nr <= 170)
                return 12;
            else if (nr > 170 && nr <= 190)
                return 12.5f;
            else if (nr > 190 && nr <= 210)
                return 13;
            else if (nr > 210)
                return 13.5f;
        }

        // Reached for negative force, and for force 0 in class 1.
        return 1;
    }

    /**
     * 选择画笔颜色
     */
    private void showAspopu() {
        // Pen colour popup: each of the eight entries sets gColor 0 to 7 and the matching pen
        // icon. gColor is shared with showAspopucu, so the colour picked last in either popup is
        // the one both tools draw with.
        popview = LayoutInflater.from(baseContext).inflate(R.layout.popou_color, null);
        if (null == popupWindow) {
            popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        // Shown 160 px above the bottom of rl_dibu's window.
        popupWindow.showAtLocation(rl_dibu, Gravity.BOTTOM, 0, 160);
        popview.findViewById(R.id.tv_color1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gColor = 0;
                ig_pen.setImageResource(R.mipmap.pen0);
                popupWindow.dismiss();
            }
        });
        popview.findViewById(R.id.tv_color2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gColor = 1;
                ig_pen.setImageResource(R.mipmap.pen1);
                popupWindow.dismiss();
            }
        });
        popview.findViewById(R.id.tv_color3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gColor = 2;
                ig_pen.setImageResource(R.mipmap.pen2);
                popupWindow.dismiss();
            }
        });
        popview.findViewById(R.id.tv_color4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gColor = 3;
                ig_pen.setImageResource(R.mipmap.pen3);
                popupWindow.dismiss();
            }
        });
        popview.findViewById(R.id.tv_color5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gColor = 4;
                ig_pen.setImageResource(R.mipmap.pen4);
                popupWindow.dismiss();
            }
        });
        popview.findViewById(R.id.tv_color6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gColor = 5;
                ig_pen.setImageResource(R.mipmap.pen5);
                popupWindow.dismiss();
            }
        });
        popview.findViewById(R.id.tv_color7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gColor = 6;
                ig_pen.setImageResource(R.mipmap.pen6);
                popupWindow.dismiss();
            }
        });
        popview.findViewById(R.id.tv_color8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gColor = 7;
                ig_pen.setImageResource(R.mipmap.pen7);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 选择彩笔颜色
     */
    private void showAspopucu() {
        // Same palette for the colour-pen button; it updates that button's icon instead of the pen
        // icon.
        popview = LayoutInflater.from(baseContext).inflate(R.layout.popou_color, null);
        if (null == popupWindows) {
            popupWindows = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popupWindows.setOutsideTouchable(true);
        popupWindows.setTouchable(true);
        popupWindows.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindows.showAtLocation(rl_dibu, Gravity.BOTTOM, 0, 160);
        popview.findViewById(R.id.tv_color1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gColor = 0;
                ig_penColor.setImageResource(R.mipmap.pencolor0);
                popupWindows.dismiss();
            }
        });
        popview.findViewById(R.id.tv_color2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gColor = 1;
                ig_penColor.setImageResource(R.mipmap.pencolor1);
                popupWindows.dismiss();
            }
        });
        popview.findViewById(R.id.tv_color3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gColor = 2;
                ig_penColor.setImageResource(R.mipmap.pencolor2);
                popupWindows.dismiss();
            }
        });
        popview.findViewById(R.id.tv_color4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gColor = 3;
                ig_penColor.setImageResource(R.mipmap.pencolor3);
                popupWindows.dismiss();
            }
        });
        popview.findViewById(R.id.tv_color5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gColor = 4;
                ig_penColor.setImageResource(R.mipmap.pencolor4);
                popupWindows.dismiss();
            }
        });
        popview.findViewById(R.id.tv_color6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gColor = 5;
                ig_penColor.setImageResource(R.mipmap.pencolor5);
                popupWindows.dismiss();
            }
        });
        popview.findViewById(R.id.tv_color7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gColor = 6;
                ig_penColor.setImageResource(R.mipmap.pencolor6);
                popupWindows.dismiss();
            }
        });
        popview.findViewById(R.id.tv_color8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gColor = 7;
                ig_penColor.setImageResource(R.mipmap.pencolor7);
                popupWindows.dismiss();
            }
        });
    }

    private OffLineDialog offLineDialog;

    /**
     * Offline-sync prompt, where flag is true for a new note. Cancel stores istankuang 0.
     */
    private class OffLineDialog extends BaseDialog {
        private Context mContext;
        private TextView tv_delcanel;
        private TextView tv_delsumit;
        private boolean flag;

        public OffLineDialog(Context context, boolean flag) {
            super(context);
            this.mContext = context;
            this.flag = flag;
        }

        @Override
        public View onCreateView() {
            widthScale(0.7f);
            showAnim(DialogIn);
            dismissAnim(DialogOut);
            View inflate = View.inflate(mContext, R.layout.item_istong, null);
            tv_delcanel = inflate.findViewById(R.id.tv_delcanel);
            tv_delsumit = inflate.findViewById(R.id.tv_delsumit);
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            tv_delcanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    istankuang = 0;
                    dismiss();
                }
            });
            tv_delsumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    // For an existing note updateKuang is called with its id; onCreate offers this
                    // prompt only while getTankuang() returns 0.
                    if (!flag) {
                        noteDao.updateKuang(infoModels.get(getIntent().getIntExtra("pos", -1)).getNoteid());
                    }
                    // New notes carry istankuang 1 into their saved record.
                    istankuang = 1;
                    startOffline = true;
                    bleManager.ReqOfflineDataTransfer(true);
                    PreferencesUtils.putBoolean(baseContext, "bootan", false);
                }
            });
        }
    }

    /**
     * Bottom sheet of note actions: rename, sync, star, pin, replay, save, save image, and save
     * all pages or the current page as PDF.
     */
    public class AddNoteDialog extends BottomBaseDialog {
        private ImageView img_tbnote, ig_xing, ig_ding, ig_upName;
        private LinearLayout ll_savephoto, ll_savepdf, ll_jiaxing, ll_ding, ll_huifang, ll_tongbu, ll_save,ll_savedypdf;
        private TextView tv_xing, tv_ding;
        private Context mContext;

        public AddNoteDialog(Context con) {
            super(con);
            this.mContext = con;
        }

        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.item_notes, null);
            // Binds the activity's tv_notedgname, which UpNameDg writes to.
            tv_notedgname = inflate.findViewById(R.id.tv_notedgname);
            ig_upName = inflate.findViewById(R.id.ig_upName);
            ll_jiaxing = inflate.findViewById(R.id.ll_jiaxing);
            ig_xing = inflate.findViewById(R.id.ig_xing);
            tv_xing = inflate.findViewById(R.id.tv_xing);
            ig_ding = inflate.findViewById(R.id.ig_ding);
            ll_ding = inflate.findViewById(R.id.ll_ding);
            tv_ding = inflate.findViewById(R.id.tv_ding);
            ll_huifang = inflate.findViewById(R.id.ll_huifang);
            ll_save = inflate.findViewById(R.id.ll_save);
            ll_savephoto = inflate.findViewById(R.id.ll_savephoto);
            ll_savepdf = inflate.findViewById(R.id.ll_savepdf);
            ll_tongbu = inflate.findViewById(R.id.ll_tongbu);
            img_tbnote= inflate.findViewById(R.id.img_tbnote);
            ll_savedypdf=inflate.findViewById(R.id.ll_savedypdf);
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            tv_notedgname.setText(beforeName);
            // Labels show the toggle direction taken from the intent flags.
            if (ontop == 1) {
                ig_ding.setImageResource(R.mipmap.bg_ding);
                tv_ding.setText("取消置顶");
            } else {
                ig_ding.setImageResource(R.mipmap.ic_nozd);
                tv_ding.setText("置顶");
            }
            if (biaoxing == 1) {
                ig_xing.setImageResource(R.mipmap.bg_xing);
                tv_xing.setText("取消标星");
            } else {
                ig_xing.setImageResource(R.mipmap.ic_nosc);
                tv_xing.setText("标星");
            }
            //更改笔记名称
            ig_upName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    upNameDg = new UpNameDg(baseContext);
                    upNameDg.show();

                }
            });
            //同步离线
            ll_tongbu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requests offline data; progress then arrives through the listener installed
                    // in onResume.
                    img_tbnote.setImageResource(R.mipmap.ig_synchrofinish);
                    startOffline = true;
                    bleManager.ReqOfflineDataTransfer(true);
                    dismiss();
                }
            });
            //标星
            ll_jiaxing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh thumbnail is captured first. An existing note toggles its star with
                    // updateXing, passing the reverse of biaoxing. A new note is saved whole with
                    // 1 in the second flag slot, where saveit passes 0.
                    rl_dibu.setVisibility(View.GONE);
                    ry_choosePage.setVisibility(View.INVISIBLE);
                    imgButton.setVisibility(View.INVISIBLE);
                    bmp = dView.getDrawingCache();
                    pageBitmap = Bitmap.createBitmap(bmp, 0, LUtils.dp2px(baseContext, 65), (int) mWidth, (int) mHeight);
                    os = new ByteArrayOutputStream();
                    pageBitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
                    byte[] bytes = os.toByteArray();
                    if (getIntent().getIntExtra("noteid", -1) != -1) {
                        if (biaoxing == 1) {
                            noteDao.updateXing(new InfoModel(getIntent().getIntExtra("noteid", -1), dateFormat.format(new Date()), 0, Base64.encodeToString(bytes, Base64.DEFAULT)));
                        } else {
                            noteDao.updateXing(new InfoModel(getIntent().getIntExtra("noteid", -1), dateFormat.format(new Date()), 1, Base64.encodeToString(bytes, Base64.DEFAULT)));
                        }
                        dismiss();
                        EventBus.getDefault().post(new MessageEvent("NewMsg", "1"));
                        finish();
                    } else {
                        // Same serialization as saveit, so jsonkey matches jsonString.
                        List<List<Dots>> data = getRecognitionData(gCurBookID, gCurPageID);
                        if (data.size() != 0) {
                            jsonString = JSONObject.toJSONString(data);
                        } else {
                            jsonString = "";
                            jsonkey = "";
                        }
                        noteDao.updateFeng();
                        noteDao.save(new InfoModel(fid, beforeName, dateFormat.format(new Date()), Base64.encodeToString(bytes, Base64.DEFAULT), "",
                                dateFormat.format(new Date()), 0, 1, jsonString, jsonkey, 1,istankuang));
                        EventBus.getDefault().post(new MessageEvent("NewMsg", "1"));
                        Toast.makeText(baseContext, "标星成功", Toast.LENGTH_SHORT).show();
                        dismiss();
                        finish();
                    }

                }
            });

            //置顶
            ll_ding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mirrors the star action. updateDing toggles ontop, and a new note is saved
                    // with 1 in the first flag slot and "！" where saveit passes an empty string.
                    rl_dibu.setVisibility(View.GONE);
                    ry_choosePage.setVisibility(View.INVISIBLE);
                    imgButton.setVisibility(View.INVISIBLE);
                    bmp = dView.getDrawingCache();
                    pageBitmap = Bitmap.createBitmap(bmp, 0, LUtils.dp2px(baseContext, 65), (int) mWidth, (int) mHeight);
                    os = new ByteArrayOutputStream();
                    pageBitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
                    byte[] bytes = os.toByteArray();
                    if (getIntent().getIntExtra("noteid", -1) != -1) {
                        if (ontop == 1) {
                            noteDao.updateDing(new InfoModel(getIntent().getIntExtra("noteid", -1), dateFormat.format(new Date()), Base64.encodeToString(bytes, Base64.DEFAULT), 0));
                        } else {
                            noteDao.updateDing(new InfoModel(getIntent().getIntExtra("noteid", -1), dateFormat.format(new Date()), Base64.encodeToString(bytes, Base64.DEFAULT), 1));
                        }
                        dismiss();
                        EventBus.getDefault().post(new MessageEvent("NewMsg", "1"));
                        finish();
                    } else {
                        List<List<Dots>> data = getRecognitionData(gCurBookID, gCurPageID);
                        if (data.size() != 0) {
                            jsonString = JSONObject.toJSONString(data);
                        } else {
                            jsonString = "";
                            jsonkey = "";
                        }
                        noteDao.updateFeng();
                        noteDao.save(new InfoModel(fid, beforeName, dateFormat.format(new Date()), Base64.encodeToString(bytes, Base64.DEFAULT), "！",
                                dateFormat.format(new Date()), 1, 0, jsonString, jsonkey, 1,istankuang));
                        EventBus.getDefault().post(new MessageEvent("NewMsg", "1"));
                        Toast.makeText(baseContext, "置顶成功", Toast.LENGTH_SHORT).show();
                        dismiss();
                        finish();
                    }
                }
            });
            //回放
            ll_huifang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replays only if none is running, at 10 ms per dot.
                    if (!bIsReply) {
                        bIsReply = true;
                        gSpeed = 10;
                        RunReplay();
                    }
                    dismiss();

                }
            });
            //保存笔记
            ll_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    // An existing note saves now; a new one asks for a name first.
                    if (getIntent().getIntExtra("noteid", -1) != -1) {
                        saveit();
                    } else {
                        newNameDg = new NewNameDg(baseContext);
                        newNameDg.show();

                    }

                }
            });
            //保存图片
            ll_savephoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saves the visible page as a JPEG named by the current time; on success the
                    // pager and button come back.
                    rl_dibu.setVisibility(View.GONE);
                    ry_choosePage.setVisibility(View.GONE);
                    imgButton.setVisibility(View.GONE);
                    bmp = dView.getDrawingCache();
                    pageBitmap = Bitmap.createBitmap(bmp, 0, LUtils.dp2px(baseContext, 65), (int) mWidth, (int) mHeight);
                    os = new ByteArrayOutputStream();
                    pageBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    boolean save = saveBitmap(pageBitmap, dateFormat.format(new Date()) + ".JPEG");
                    dismiss();
                    if (save == true) {
                        ry_choosePage.setVisibility(View.VISIBLE);
                        imgButton.setVisibility(View.VISIBLE);
                        Toast.makeText(mContext, "已经保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "保存失败啦！注意你的权限问题", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            //保存pdf
            ll_savepdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rl_dibu.setVisibility(View.GONE);
                    ry_choosePage.setVisibility(View.GONE);
                    imgButton.setVisibility(View.GONE);
                    dismiss();
                    // The progress dialog shows after 100 ms and savePdf runs after 500 ms on the
                    // main thread, so the dialog appears before the export starts.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "正在保存中。。。", Toast.LENGTH_SHORT).show();
                            myDialog.show();
                        }
                    }, 100);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            savePdf();
                        }
                    }, 500);
                }
            });
            //当前页保存为pdf
            ll_savedypdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Captures the page as shown now and writes a one-page PDF off the main
                    // thread.
                    ry_choosePage.setVisibility(View.GONE);
                    imgButton.setVisibility(View.GONE);
                    bmp = dView.getDrawingCache();
                    pageBitmap = Bitmap.createBitmap(bmp, 0, LUtils.dp2px(baseContext, 65), (int) mWidth, (int) mHeight);
                    os = new ByteArrayOutputStream();
                    pageBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    byte[] bytes = os.toByteArray();
                    savedypdf(bytes);

                }
            });


        }
    }

    private void savedypdf(final byte[] bytes) {
        // The file gets a timestamped name in the external-storage root; the handler opens it on
        // success.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        long time = System.currentTimeMillis();
        Date dates = new Date(time);
        SimpleDateFormat formatDates = new SimpleDateFormat("yyyyMMdd_HHmmss");
        pdf_address = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "记好了安卓" + formatDates.format(dates) + ".pdf";
        handler.sendEmptyMessage(PDF_SAVE_START);
        // Writing happens on a worker thread, and results return through handler, which updates
        // views on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    pdfItextUtil = new PdfItextUtil(pdf_address);
                    // Fitted into A4 less 20 x 50 points, slightly shorter than the 40 used for
                    // whole-note pages.
                    pdfItextUtil.addImageToPdfCenterH(bytes, PageSize.A4.getWidth() - 20, PageSize.A4.getHeight() - 50);
                    pdfItextUtil.close();
                    handler.sendEmptyMessage(PDF_SAVE_RESULT);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(PDF_SAVE_FAIL);
                } finally {
                    if (null != pdfItextUtil) {
                        pdfItextUtil.close();
                    }
                }
            }
        }).start();
    }
}
