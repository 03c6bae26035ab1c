/*
 * Converts, rotates, mirrors and crops raw YUV 4:2:0 frames held in byte arrays, in two layouts:
 * planar I420 (a w*h Y plane, then a U plane and a V plane of w*h/4 bytes each) and semi-planar
 * NV21/NV12 (Y followed by w*h/2 bytes of interleaved chroma, one row of w bytes per two luma
 * rows). Each method fills and returns a new array and never writes to its input. Callers must
 * pass the layout each method indexes, and even widths and heights, because chroma sizes come from
 * integer halves.
 */
package com.lanviren.utils;

public class YuvUtils {

    /**
     * YUV420P转NV12
     *
     * @param yuv
     * @param width
     * @param height
     * @return
     */
    public final static byte[] YUV420PtoNV12(byte[] yuv, int width, int height) {
        // The w*h Y plane is kept as is and U and V are interleaved behind it. For w=4, h=2:
        // size=8, U is read from bytes 8..9 and V from 10..11, and the output tail becomes U0 V0
        // U1 V1.
        byte[] ret = new byte[width * height / 2 + width * height];
        int size = width * height;
        byte[] u = new byte[size / 4];
        byte[] v = new byte[size / 4];
        System.arraycopy(yuv, size, u, 0, size / 4);
        System.arraycopy(yuv, size + size / 4, v, 0, size / 4);
        System.arraycopy(yuv, 0, ret, 0, size);
        for (int i = 0; i < size / 4; i++) {
            ret[size + i * 2] = u[i];
            ret[size + i * 2 + 1] = v[i];
        }
        return ret;
    }

    /**
     * YUV420旋转90度
     *
     * @param data
     * @param w
     * @param h
     * @return
     */
    public final static byte[] yuv_rotate_90(byte[] data, int w, int h) {
        // Rotates clockwise, so the output is h wide and w tall. Each source column, read from the
        // bottom row up, becomes one output row; for w=4, h=2 the first output row is data[4],
        // data[0]. The U and V planes get the same walk on their hw x hh grids, with U starting at
        // size and V at size + size/4.
        int hw = w / 2;
        int hh = h / 2;
        int size = w * h;
        byte[] rotate = new byte[size * 3 / 2];

        int i = 0;
        int hs = 0;
        int k = 0;

        // Y 分量
        for (i = 0; i < w; i++) {
            for (int j = h - 1; j >= 0; j--) {
                rotate[k++] = data[j * w + i];
            }
        }
        //U
        for (i = 0; i < hw; i++) {
            for (int j = hh - 1; j >= 0; j--) {
                rotate[k++] = data[j * hw + size + i];
            }
        }
        //V
        hs = size / 4;
        for (i = 0; i < hw; i++) {
            for (int j = hh - 1; j >= 0; j--) {
                rotate[k++] = data[j * hw + hs + size + i];
            }
        }

        return rotate;
    }

    /**
     * NV21旋转90度
     *
     * @param data
     * @param w
     * @param h
     * @return
     */
    public final static byte[] nv21_rotate_90(byte[] data, int w, int h) {
        int hw = w / 2;
        int hh = h / 2;
        int size = w * h;
        byte[] rotate = new byte[size * 3 / 2];

        int i = 0;
        int hs = 0;
        int k = 0;

        // Y 分量
        for (i = 0; i < w; i++) {
            for (int j = h - 1; j >= 0; j--) {
                rotate[k++] = data[j * w + i];
            }
        }
        //UV 分量
        for (i = 0; i < w; i += 2) {
            for (int j = hh - 1; j >= 0; j--) {
                rotate[k++] = data[j * w + size + i];
                rotate[k++] = data[j * w + size + i + 1];
            }
        }
        return rotate;
    }

    /**
     * YUV_旋转180度
     *
     * @param data yuv
     * @param w
     * @param h
     * @return
     */
    public final static byte[] yuv_rotate_180(byte[] data, int w, int h) {
        int hw = w / 2;
        int hh = h / 2;
        byte[] tmp = null;
        // A 180 degree turn is a full reversal of each plane in turn, so the output keeps the
        // input's size and plane order.
        byte[] rotate = new byte[data.length];

        int i = 0;
        int k = 0;
        //Y
        for (i = h - 1; i >= 0; i--) {
            for (int j = w - 1; j >= 0; j--) {
                // Index runs j from w - 1 down to 0, so each row is read from its last pixel
                // back to data[i*w].
                rotate[k++] = data[i * w + j];
            }
        }

        //U
        tmp = new byte[w * h];
        // Both chroma planes are copied here, but the loop below reads only the first w*h/4 bytes,
        // which are U; the V copy further down then overwrites the start of tmp.
        System.arraycopy(data, w * h, tmp, 0, w * h / 2);
        for (i = hh - 1; i >= 0; i--) {
            for (int j = hw - 1; j >= 0; j--) {
                rotate[k++] = tmp[i * hw + j];
            }
        }

        //V
        System.arraycopy(data, w * h + w * h / 4, tmp, 0, w * h / 4);
        for (i = hh - 1; i >= 0; i--) {
            for (int j = hw - 1; j >= 0; j--) {
                rotate[k++] = tmp[i * hw + j];
            }
        }
        return rotate;
    }

    /**
     * YUV420逆时针旋转270度
     *
     * @param data
     * @param w
     * @param h
     * @return
     */
    public final static byte[] yuv_rotate_270(byte[] data, int w, int h) {
        int hw = w / 2;
        int hh = h / 2;
        byte[] tmp = null;
        byte[] rotate = new byte[data.length];

        int i = 0;
        int k = 0;
        //Y
        for (i = w - 1; i >= 0; i--) {
            for (int j = 0; j < h; j++) {
                // Column i runs w - 1 down to 0; reading down each column emits it as an output row,
                // giving an h-wide result.
                rotate[k++] = data[i + j * w];
            }
        }
        //UV
        tmp = new byte[w * h];
        // This copies the U plane first, so the output places U before V.
        System.arraycopy(data, w * h, tmp, 0, w * h / 4);
        // Chroma columns are walked the same way on the hw x hh grid, so each chroma plane comes
        // out hh wide and hw tall, matching the h x w luma result.
        for (i = hw - 1; i >= 0; i--) {
            for (int j = 0; j < hh; j++) {
                rotate[k++] = tmp[i + j * hw];
            }
        }
        System.arraycopy(data, w * h + w * h / 4, tmp, 0, w * h / 4);
        for (i = hw - 1; i >= 0; i--) {
            for (int j = 0; j < hh; j++) {
                rotate[k++] = tmp[i + j * hw];
            }
        }
        return rotate;
    }

    /**
     * NV21逆时针旋转270度
     *
     * @param data
     * @param w
     * @param h
     * @return
     */
    public final static byte[] nv21_rotate_270(byte[] data, int w, int h) {
        int size = w * h;
        byte[] rotate = new byte[size * 3 / 2];

        int k = 0;
        //Y
        for (int i = w - 1; i >= 0; i--) {
            for (int j = 0; j < h; j++) {
                rotate[k++] = data[i + j * w];
            }
        }

        // After the Y loop k already equals w*h; the reset makes the chroma start explicit.
        k = size;
        //UV
        for (int i = w - 1; i > 0; i -= 2) {
            for (int j = 0; j < h / 2; j++) {
                rotate[k++] = data[i - 1 + j * w + size];
                rotate[k++] = data[j * w + i + size];
            }
        }

        return rotate;
    }

    /**
     * YUV水平翻转
     *
     * @param data
     * @param w
     * @param h
     * @return
     */
    public final static byte[] yuv_flip_horizontal(byte[] data, int w, int h) {
        // Mirrors every plane left to right: rows keep their order and each row is read from its
        // last byte back to its first.
        int hw = w / 2;
        int hh = h / 2;
        byte[] tmp = null;
        byte[] rotate = new byte[data.length];

        int i = 0;
        int k = 0;

        //Y
        for (i = 0; i < h; i++) {
            for (int j = w - 1; j >= 0; j--) {
                rotate[k++] = data[i * w + j];
            }
        }
        //U
        tmp = new byte[w * h / 4];
        System.arraycopy(data, w * h, tmp, 0, w * h / 4);
        // Each chroma row is read from its last byte back to column 0, mirroring the hw x hh
        // plane.
        for (i = 0; i < hh; i++) {
            for (int j = hw - 1; j >= 0; j--) {
                rotate[k++] = (byte) tmp[i * hw + j];
            }
        }
        //V
        System.arraycopy(data, w * h + w * h / 4, tmp, 0, w * h / 4);
        for (i = 0; i < hh; i++) {
            for (int j = hw - 1; j >= 0; j--) {
                rotate[k++] = (byte) tmp[i * hw + j];
            }
        }
        return rotate;
    }


    /**
     * YUV垂直翻转
     *
     * @param data
     * @param w
     * @param h
     * @return
     */
    public final static byte[] yuv_flip_vertical(byte[] data, int w, int h) {
        // Mirrors every plane top to bottom by copying rows in reverse order while each row keeps
        // its byte order.
        int hw = w / 2;
        int hh = h / 2;
        byte[] tmp = null;
        byte[] rotate = new byte[data.length];

        int i = 0;
        int k = 0;

        //Y
        for (i = h - 1; i >= 0; i--) {
            for (int j = 0; j < w; j++) {
                rotate[k++] = data[i * w + j];
            }
        }
        //U
        tmp = new byte[w * h / 4];
        System.arraycopy(data, w * h, tmp, 0, w * h / 4);
        for (i = hh - 1; i >= 0; i--) {
            for (int j = 0; j < hw; j++) {
                rotate[k++] = (byte) tmp[i * hw + j];
            }
        }
        //V
        System.arraycopy(data, w * h + w * h / 4, tmp, 0, w * h / 4);
        for (i = hh - 1; i >= 0; i--) {
            for (int j = 0; j < hw; j++) {
                rotate[k++] = (byte) tmp[i * hw + j];
            }
        }

        return rotate;
    }

    /**
     * Crops a centred band of newHeight rows at full width. The chroma copy treats the data after
     * Y as rows of inputWidth bytes, one per two luma rows, which fits an interleaved NV12/NV21
     * layout. For inputHeight=480, newHeight=360: startY=60, luma rows 60..419 are copied,
     * startU=480+30=510, and chroma rows 510..689 follow.
     */
    public byte[] cropYUV420(byte[] in, int inputWidth, int inputHeight, int newHeight) {
        byte[] out = new byte[inputWidth * newHeight * 3 / 2];

        int startY = (inputHeight - newHeight) / 2;
        int startU = inputHeight + startY / 2;

        int k = 0;

        for (int j = startY; j < startY + newHeight; j++) {
            for (int i = 0; i < inputWidth; i++) {
                out[k++] = in[j * inputWidth + i];
            }
        }

        for (int j = startU, len = startU + newHeight / 2; j < len; j++) {
            for (int i = 0; i < inputWidth; i++) {
                out[k++] = in[j * inputWidth + i];
            }
        }
        return out;
    }

    /**
     * yuv I420裁剪
     *
     * @param data
     * @param lastSizeOfY
     * @param lastWidth
     * @param lastHeight
     * @param goalWidth
     * @param goalHeight
     * @return
     * @throws Exception
     */
    public final static byte[] yuv_crop(int lastSizeOfY, byte[] data, int lastWidth, int lastHeight, int goalWidth, int goalHeight) throws Exception {
        // Cuts a goalWidth x goalHeight window centred in an I420 frame and returns it as I420,
        // with U at goalWidth*goalHeight and V a quarter plane later.
        byte[] cropY = null;

        //Helpful test
        if (lastWidth <= 0 || lastHeight <= 0 || goalWidth <= 0 || goalHeight <= 0) {
            throw new Exception("ViewCrop:Wrong param! size:" + lastWidth + "*" + lastHeight + ". goalwidth*height=" + goalWidth + "*" + goalHeight);
        }


        cropY = new byte[goalWidth * 3 * goalHeight / 2];
        // left and top are rounded down to even values so the window starts on a 2x2 chroma block;
        // for lastWidth=640, goalWidth=321, left=(640-321)/2=159 becomes 158.
        int left = (lastWidth - goalWidth) / 2;//图片左边不裁剪部分
        if (left % 2 != 0) {
            left--;
        }

        int top = (lastHeight - goalHeight) / 2;//图片顶部不裁剪部分
        if (top % 2 != 0) {
            top--;
        }

        int u_offset_size_begin = lastHeight * lastWidth;
        // Holds one chroma plane's size, w*h/4, used below to step from the U plane to the V
        // plane.
        int y_offset_size = lastHeight * lastWidth / 4;

        int goal_y_size_begin = 0;
        int goal_v_offset_size_begin = goalWidth * goalHeight + goalWidth * goalHeight / 4;
        int goal_u_offset_size_begin = goalWidth * goalHeight;

        //裁剪Y
        for (int i = 0; i < goalHeight; i++) {
            for (int j = 0; j < goalWidth; j++) {
                cropY[goal_y_size_begin + i * goalWidth + j] = data[(i + top) * lastWidth + j + left];
            }
        }

        //裁剪U、V
        for (int i = 0; i < goalHeight / 2; i++) {
            for (int j = 0; j < goalWidth / 2; j++) {
                // Since top is even, top*lastWidth/4 equals top/2 rows of lastWidth/2 chroma
                // bytes, so the source chroma row is top/2 + i and the column left/2 + j. U and V
                // outputs are filled sequentially from their plane starts.
                cropY[goal_u_offset_size_begin] = data[u_offset_size_begin + (top * lastWidth / 4) + (i * (lastWidth >> 1)) + (left >> 1) + j];
                cropY[goal_v_offset_size_begin] = data[u_offset_size_begin + y_offset_size + (top * lastWidth / 4) + (i * (lastWidth >> 1)) + (left >> 1) + j];
                goal_u_offset_size_begin++;
                goal_v_offset_size_begin++;
            }
        }
        return cropY;
    }

    /**
     * camera NV21裁剪方法
     *
     * @param src        原数据
     * @param srcWidth   原图的长
     * @param srcHeight  原图的宽
     * @param cropLeft   左起裁掉size
     * @param cropTop    上侧裁掉size
     * @param cropWidth  裁剪区域的宽
     * @param cropHeight 裁剪区域的高
     */
    public static byte[] cropNV21(byte[] src, int srcWidth, int srcHeight, int cropLeft,
                                  int cropTop, int cropWidth, int cropHeight) {
        // Returns null when the requested window does not fit inside the source frame.
        if (cropLeft > srcWidth || cropTop > srcHeight || cropLeft + cropWidth > srcWidth || cropTop + cropHeight > srcHeight) {
            return null;
        }

        //坐标及宽高取4的倍数
        cropLeft = cropLeft / 4 * 4;
        cropTop = cropTop / 4 * 4;
        cropWidth = cropWidth / 4 * 4;
        cropHeight = cropHeight / 4 * 4;


        //新数组大小是裁剪区域的3/2
        byte[] nv21_crop = new byte[cropWidth * cropHeight + cropWidth * cropHeight / 2];

        //裁剪后Y分量大小
        int y_index = cropHeight * cropWidth;

        //原图UV起始位置加左侧裁剪偏移
        int uv_index_base = srcHeight * srcWidth + cropLeft;

        //去除top裁剪行数后数组从截断位开始uv存储
        int uv_base_offset = y_index - (cropTop / 2) * cropWidth;

        //数据转换
        int currY;

        for (currY = cropTop; currY < cropTop + cropHeight; currY++) {

            int yPos = (currY * srcWidth) + (cropLeft);

            //保存裁剪区域Y数据
            System.arraycopy(src, yPos, nv21_crop, (currY - cropTop) * cropWidth,
                    cropWidth);

            //保存裁剪区域UV
            if (currY % 2 == 0) {
                // Chroma rows are taken once per two luma rows, on even currY; cropTop is even, so
                // the first cropped row always brings one. Because uv_base_offset subtracts
                // cropTop/2 rows, the destination is y_index + (currY - cropTop)/2 * cropWidth;
                // for cropTop=8, currY=10 it lands one chroma row, cropWidth bytes, after the Y
                // data. cropLeft is even, so each copied row begins on a whole V,U pair.
                int uvpos = uv_index_base + ((currY >> 1) * srcWidth);
                System.arraycopy(src, uvpos, nv21_crop, uv_base_offset + ((currY >> 1) * cropWidth), cropWidth);
            }
        }
        return nv21_crop;
    }


}
