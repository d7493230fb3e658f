/*
 * Plain geometry helpers for touch handling: distances, midpoints, angles in radians and rotation
 * about a centre. The MotionEvent overloads read pointers 0 and 1 and hand the coordinates to the
 * float versions. midpoint and rotate write their result into the PointF they are given instead of
 * returning a new one.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.graphics.PointF;
import android.view.MotionEvent;

// 计算距离、中点、旋转角度等
public class MathUtils {
    /**
     * 计算MotionEvent事件两点之间的距离
     */
    public static float distance(MotionEvent event) {
        // Reads pointer indices 0 and 1, so the event must carry at least two pointers, as during
        // a pinch.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public static float distance(PointF point1, PointF point2) {
        float x = point1.x - point2.x;
        float y = point1.y - point2.y;
        return (float) Math.sqrt(x * x + y * y);
    }

    public static float distance(float x, float y, float x1, float y1) {
        float disX = x - x1;
        float disY = y - y1;
        return (float) Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * 计算MotionEvent事件两点之间的中点
     */
    public static void midpoint(MotionEvent event, PointF point) {
        float x = event.getX(0);
        float y = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        midpoint(x, y, x1, y1, point);
    }

    /**
     * Writes into point rather than allocating, so one PointF can be reused on every move.
     */
    public static void midpoint(float x, float y, float x1, float y1, PointF point) {
        float midX = (x + x1) / 2;
        float midY = (y + y1) / 2;
        point.x = midX;
        point.y = midY;
    }

    /**
     * 将点绕中心点旋转指定角度(弧度)
     */
    public void rotate(PointF point, PointF center, float angle) {
        // Unlike the other helpers this is an instance method. It applies the standard 2D rotation
        // about the centre: point (1,0), centre (0,0) and angle π/2 give (0,1). Because screen y
        // points down, a positive angle turns clockwise on screen.
        float x = point.x;
        float y = point.y;
        float centerX = center.x;
        float centerY = center.y;
        double calculatedAngle = angle;
        double sinA = Math.sin(calculatedAngle);
        double cosA = Math.cos(calculatedAngle);

        float rotatedX = (float) (centerX + ((x - centerX) * cosA - (y - centerY) * sinA));
        float rotatedY = (float) (centerY +
                ((x - centerX) * sinA + (y - centerY) * cosA));
        point.x = rotatedX;
        point.y = rotatedY;
    }

    /**
     * 计算两点之间的夹角
     */
    public static float angle(PointF point1, PointF point2) {
        return angle(point1.x, point1.y, point2.x, point2.y);
    }

    public static float angle(float x, float y, float x1, float y1) {
        // atan2 returns radians from -π to π, measured from the first point towards the second;
        // from (0,0) to (0,1) it gives π/2.
        return (float) Math.atan2(y1 - y, x1 - x);
    }

}
