/*
 * Shows a temporary prop-box overlay next to a point and removes it after a timeout. show inflates
 * the layout and picks the bubble background and the item image through computePropPosition and
 * setPropImage. It then attaches the window, starts an overshoot animation on both images, and
 * posts close on a Handler. close cancels the pending callbacks, stops the animator if one is set
 * and removes the window, with the attached flag allowing at most one removal. Only one box is
 * built at a time, because show returns early while propLayout is non-null.
 */
package com.wx.desktop.pendant.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wx.desktop.common.util2.ExitHelper;
import com.wx.desktop.pendant.R;
import com.wx.desktop.pendant.bean.PendantBoxBean;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.constant.PendantState;
import com.wx.desktop.pendant.view.uitl.FloatWindowManager;

import common.core.log.util.LogUtil2;

import java.util.concurrent.atomic.AtomicBoolean;

public class PropView {

    private final String TAG = PendantPaths.buildTag("PropView");
    private Context context;
    private WindowManager windowManager;

    private FrameLayout propLayout;

    private ImageView propBgImage;

    private ImageView propImage;

    private int screenWidth;
    private int screenHeight;

    private PendantBoxBean propData;

    private Handler handler;

    /**
     * Defaults to 5 seconds. A positive show time from propData overwrites it, and the new value
     * stays for later shows of this instance.
     */
    long durationSeconds = 5;
    private ExitHelper animator;

    /**
     * Assumed box size, used only to offset the window from the point.
     */
    private int propWidth = 154;
    private int propHeight = 124;

    private int edgeMargin = 20;
    private int offset = 10;

    AtomicBoolean attached = new AtomicBoolean(false);


    public PropView(Context context, WindowManager windowManager, int screenWidth, int screenHeight,
                    int screenDiff, PendantBoxBean pendantBoxBean) {
        this.context = context;
        this.windowManager = windowManager;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.propData = pendantBoxBean;
        // new Handler() binds to the constructing thread's Looper, so that thread must have one,
        // and the timeout close runs on it.
        this.handler = new Handler();
    }

    /**
     * A daoJuResType of 0 picks the "_r" image and anything else the "_l" image. Pic types 1 and 3
     * share images, and an unlisted type leaves the image from the layout. Returns the same
     * propImage field.
     */
    private ImageView setPropImage(int daoJuResType) {
        LogUtil2.info(TAG,
                "setImageRes daoJuResType : " + daoJuResType + "|getPicType: " + propData.getPicType());
        switch (propData.getPicType()) {
            case 1:
            case 3:
                if (daoJuResType == 0) {
                    propImage.setImageResource(R.mipmap.box_sh01_r);
                } else {
                    propImage.setImageResource(R.mipmap.box_sh01_l);
                }

                break;
            case 2:
                if (daoJuResType == 0) {
                    propImage.setImageResource(R.mipmap.box_dlx01_r);
                } else {
                    propImage.setImageResource(R.mipmap.box_dlx01_l);
                }

                break;
            case 4:
                if (daoJuResType == 0) {
                    propImage.setImageResource(R.mipmap.box_mx01_r);
                } else {
                    propImage.setImageResource(R.mipmap.box_mx01_l);
                }

                break;
            case 5:
                if (daoJuResType == 0) {
                    propImage.setImageResource(R.mipmap.box_hd01_r);
                } else {
                    propImage.setImageResource(R.mipmap.box_hd01_l);
                }

                break;
            case 6:
                if (daoJuResType == 0) {
                    propImage.setImageResource(R.mipmap.box_hd02_r);
                } else {
                    propImage.setImageResource(R.mipmap.box_hd02_l);
                }
                break;
            case 9:
                if (daoJuResType == 0) {
                    propImage.setImageResource(R.mipmap.box_sx01_r);
                } else {
                    propImage.setImageResource(R.mipmap.box_sx01_l);
                }
                break;
            case 13:
                if (daoJuResType == 0) {
                    propImage.setImageResource(R.mipmap.box_gx01_r);
                } else {
                    propImage.setImageResource(R.mipmap.box_gx01_l);
                }
                break;
            default:
                break;
        }

        return propImage;
    }

    /**
     * Branches are tried in order: the four configured modes first, then a near-top check, then a
     * side chosen by position (0 or non-zero). Each branch sets an offset, a bubble background and
     * the day value that setPropImage reads. Example with none of the modes, a point at (500, 300)
     * and position 0: 300 - 124 > 0, so angleX = 500 - 77 = 423, angleY = 300 - 124 = 176, with
     * the r01 background.
     */
    private WindowManager.LayoutParams computePropPosition(Point dragViewPoint,
                                                           WindowManager.LayoutParams layoutParams, int configBoxPosition,
                                                           int position) {
        int mResType;
        int day = 1;
        int angleX;
        int angleY;

        if (configBoxPosition == PendantState.modeWorkIng) {
            // The threshold is 124 / 2 - 20 = 42. Above it the box sits at y - 82; below it the
            // box moves under the point at y + 10.
            if (dragViewPoint.y < (propHeight / 2 - edgeMargin)) {
                angleX = dragViewPoint.x + propWidth / 2;
                angleY = dragViewPoint.y + offset;
            } else {
                angleX = dragViewPoint.x + edgeMargin;
                angleY = dragViewPoint.y - propHeight / 2 - edgeMargin;
            }
            day = 1;
            mResType = R.mipmap.box_gj_l01;
        } else if (configBoxPosition == PendantState.modeLxIng) {
            if (dragViewPoint.y < (propHeight / 2 - edgeMargin)) {
                // propWidth / 3 * 2 divides first, as integers: 154 / 3 = 51, times 2 = 102.
                angleX = dragViewPoint.x - propWidth / 3 * 2;
                angleY = dragViewPoint.y + offset;
            } else {
                angleX = dragViewPoint.x - propWidth / 2 + edgeMargin;
                angleY = dragViewPoint.y - propHeight / 2 - edgeMargin;
            }
            day = 0;
            mResType = R.mipmap.box_gj_r01;
        } else if (configBoxPosition == PendantState.modeExpectLx) {
            if (position != 0) {
                angleX = dragViewPoint.x + propWidth;
                angleY = dragViewPoint.y + propHeight / 2 ;
                mResType = R.mipmap.box_gj_u01;
                day = 1;
                // This padding nudge stays on the image view for the rest of this box; the next
                // show inflates a new layout, so it does not carry over.
                propImage.setPadding(0, 3, 0, 0);
            } else {
                angleX = dragViewPoint.x - propWidth - edgeMargin * 2;
                angleY = dragViewPoint.y + propHeight / 2 ;
                mResType = R.mipmap.box_gj_d01;
                day = 0;
                propImage.setPadding(0, 0, 0, 5);
            }
        } else if (configBoxPosition == PendantState.modeFinishLx) {
            if (position != 0) {
                angleX = dragViewPoint.x + propWidth;
                angleY = dragViewPoint.y + propHeight / 2 ;
                day = 1;
                mResType = R.mipmap.box_gj_l01;
            } else {
                angleX = dragViewPoint.x - propWidth - edgeMargin * 2;
                angleY = dragViewPoint.y + propHeight / 2 ;
                day = 0;
                mResType = R.mipmap.box_gj_r01;
            }
        } else if (dragViewPoint.y - propHeight <= 0) {
            if (position == 0) {
                angleX = dragViewPoint.x - propWidth + edgeMargin + offset;
                angleY = dragViewPoint.y  + propHeight / 2;
                mResType = R.mipmap.box_gj_d01;
                day = 0;
                propImage.setPadding(0, 0, 0, 5);
            } else {
                angleX = dragViewPoint.x + propWidth / 2;
                angleY = dragViewPoint.y  + propHeight / 2;
                mResType = R.mipmap.box_gj_u01;
                day = 1;
                propImage.setPadding(0, 2, 0, 0);
            }
        } else if (position == 0) {
            angleX = dragViewPoint.x - propWidth / 2;
            angleY = dragViewPoint.y  - propHeight ;
            day = 0;
            mResType = R.mipmap.box_gj_r01;
        } else {
            angleX = dragViewPoint.x + propWidth / 2 - edgeMargin;
            angleY = dragViewPoint.y  - propHeight ;
            day = 1;
            mResType = R.mipmap.box_gj_l01;
        }

        // mResType holds a drawable id, not a type code.
        propBgImage.setImageResource(mResType);

        // Relies on propImage having been found by show before this method runs.
        propImage = setPropImage(day);

        layoutParams.x = angleX;
        layoutParams.y = angleY;

        LogUtil2.info(TAG,
                "updatePropViewWin ----------angleX :" + angleX + "| " + angleY);

        return layoutParams;
    }


    public void close() {

        // With no layout built, close does nothing, including leaving any handler in place.
        if (propLayout != null && windowManager != null) {
            LogUtil2.info(TAG, "closePropView ---------- prop_view_layout");

            if (handler != null) {

                // Clearing every pending message stops the timeout close from firing later against
                // a newer box. The handler is nulled and show creates a new one.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            if (animator != null) {
                animator.stopAnimation();
                animator = null;
            }

            if (attached != null) {
                // getAndSet(false) pairs this removal with the earlier add, so a repeated close
                // does not remove the view twice.
                if (attached.getAndSet(false))
                    windowManager.removeView(propLayout);
            }
            propLayout = null;
        }

    }

    public void show(Point dragViewPoint, int pendantBoxPosition, int randomConfigBoxPosition) {
        LogUtil2.info(TAG, "showPropViewImg ---------- windowManager != null: " + (windowManager != null));
        // A null point or a null window manager shows nothing.
        if (windowManager != null && dragViewPoint != null) {
            //如果在屏幕中显示的话，就直接拦截掉
            if (propLayout != null) {
                return;
            }

            LogUtil2.info(TAG, "showPropViewImg ----------build prop_view_layout");

            propLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.dao_ju_view, null);

            propBgImage = propLayout.findViewById(R.id.doju_bg_img);

            propImage = propLayout.findViewById(R.id.daoju_img);

            WindowManager.LayoutParams mLayoutParams = FloatWindowManager.getDefaultLayoutParams();

            mLayoutParams = computePropPosition(dragViewPoint, mLayoutParams,
                    pendantBoxPosition, randomConfigBoxPosition);

            propLayout.setLayoutParams(mLayoutParams);

            // A freshly inflated view has no parent, so the add depends on the flag; the layout
            // update below runs in either case.
            if (propLayout.getParent() == null && !attached.getAndSet(true)) {
                windowManager.addView(propLayout, mLayoutParams);
            }
            windowManager.updateViewLayout(propLayout, mLayoutParams);

            // Each image gets its own overshoot animation from a separate helper.
            ExitHelper exitHelper = new ExitHelper();

            exitHelper.startOvershootAnimation(this.propBgImage);

            exitHelper = new ExitHelper();

            exitHelper.startOvershootAnimation(this.propImage);

            if (propData != null) {
                // Example: a show time of 8 gives an 8000 ms delay before close.
                if (propData.getShowTime() > 0)
                    durationSeconds = Long.valueOf(propData.getShowTime());
            }

            if (handler == null) {
                handler = new Handler();
            }

            // close runs on the handler's Looper thread. If close already ran, this callback was
            // removed along with the handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    close();
                }
            }, durationSeconds * 1000);

        }
    }

}
