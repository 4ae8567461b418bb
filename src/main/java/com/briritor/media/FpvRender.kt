/*
 * Draws YUV 4:2:0 frames onto a Surface with OpenGL ES 2.0 on one dedicated thread. pushToRender
 * copies caller bytes into a pooled FpvFrame and sends it through a 32-slot channel; the coroutine
 * from start owns the EGL surface, draws three luminance textures that the shader combines into
 * RGB, swaps, and returns the frame to idleQue. configure must precede start, and onFormatChanged
 * sets the sizes used by both copying and uploading. stop ends the render job, whose finally block
 * tears down GL state.
 */
package com.briritor.media

import android.media.MediaCodecInfo.CodecCapabilities
import android.opengl.GLES20
import android.view.Surface
import app.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.concurrent.Executors

class FpvRender {

    companion object {

        private const val TAG = "FpvRender"

        private const val VERTEX_SOURCE = "\n"  +
                "            attribute vec4 v_Position;\n" +
                "            attribute vec2 f_Position;\n" +
                "            varying vec2 ft_Position;\n" +
                "            void main() {\n" +
                "                ft_Position = f_Position;\n" +
                "                gl_Position = v_Position;\n" +
                "            }\n" +
                "            "

        /**
         * Each luminance texture yields its byte scaled to 0..1 in .x; subtracting 0.5 centres
         * chroma, so a byte of 128 gives almost no colour shift.
         */
        private const val FRAGMENT_SOURCE =  "\n" +
                "            precision mediump float;\n" +
                "            varying vec2 ft_Position;\n" +
                "            uniform sampler2D sampler_y;\n" +
                "            uniform sampler2D sampler_u;\n" +
                "            uniform sampler2D sampler_v;\n" +
                "            void main() {\n" +
                "                float y,u,v;\n" +
                "                y = texture2D(sampler_y,ft_Position).x;\n" +
                "                u = texture2D(sampler_u,ft_Position).x- 0.5;\n" +
                "                v = texture2D(sampler_v,ft_Position).x- 0.5;\n" +
                "\n" +
                "                vec3 rgb;\n" +
                "                rgb.r = y + 1.4022 * v;\n" +
                "                rgb.g = y - 0.3456 * u - 0.7145 * v;\n" +
                "                rgb.b = y + 1.771 * u;\n" +
                "\n" +
                "                gl_FragColor = vec4(rgb,1);\n" +
                "            }\n" +
                "            "

        /**
         * The four corners of full clip space in triangle-strip order: top-right, top-left,
         * bottom-right, bottom-left.
         */
        private val vertexData = floatArrayOf(1f, 1f, -1f, 1f, 1f, -1f, -1f, -1f)

        /**
         * Paired with those corners; t is 0 at the top vertices, so the first uploaded row of each
         * plane appears at the top of the view.
         */
        private val textureVertexData =
            floatArrayOf(1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f)
    }

    /**
     * Frame size for texture uploads; chroma textures use half of each side, e.g. 640x360 for the
     * default 1280x720.
     */
    private var width =1280

    private var height =720


    private var format= CodecCapabilities.COLOR_FormatYUV420Planar

    /**
     * Applied as the viewport on every draw, so onViewSizeChanged takes effect on the next frame.
     */
    private var viewWidth = 1920

    private var viewHeight = 1080


    private var surface : Surface? = null

    /**
     * Created only inside the render coroutine after GL setup and reset to null in its finally
     * block; while null, pushToRender discards input.
     */
    private var frameChannel: Channel<FpvFrame>? = null


    /**
     * ySize is the Y plane byte count and uvSize the chroma byte count, as FpvFrame.put takes them. The
     * defaults fit 1280x720 planar input: 921600 and 230400.
     */
    private var ySize =  1280*720

    private var uvSize = 1280*720 /4

    /**
     *  顶点坐标句柄
     */
    private  var vPosition = 0

    /**
     * 纹理坐标句柄
     */
    private var fPosition = 0

    private  var program = 0

    private  var samplerY = 0

    private  var samplerU = 0

    private  var samplerV = 0

    /**
     * Texture names for the Y, U and V planes, bound to units 0, 1 and 2 in drawYUV.
     */
    private  var textureYUV = IntArray(3)

    /**
     * One thread runs every GL call, because the EGL context made current in start belongs to that
     * thread.
     */
    private val singleThreadPool = Executors.newSingleThreadExecutor()

    private val singleThreadPoolContext =singleThreadPool.asCoroutineDispatcher()

    /**
     * SupervisorJob keeps a failing child from cancelling the scope, so start can launch another
     * render job afterwards.
     */
    private val scope = CoroutineScope(SupervisorJob() + singleThreadPoolContext)

    /**
     * Direct native-order memory so GL can read the floats; position is reset to 0 after put so
     * reading starts at the first vertex.
     */
    private val vertexBuffer  =
        ByteBuffer.allocateDirect(vertexData.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(vertexData)
            .apply {
                position(0)
            }

    private val textureBuffer = ByteBuffer.allocateDirect(textureVertexData.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        .put(textureVertexData).apply {
            position(0)
        }

    private  var renderJob: Job? = null

    /**
     * Shared by the caller of pushToRender and the render thread, hence every access is
     * synchronized on it; a new FpvFrame is allocated only when it is empty.
     */
    private  val idleQue = ArrayDeque<FpvFrame>( )

    /**
     * Throws on any pending GL error; inside the render coroutine that ends the loop and runs its
     * finally cleanup.
     */
    private fun checkGLError(op: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
            Logger.log(TAG, "$op: glError $error")
            throw RuntimeException("$op: glError $error")
        }

    }

    /**
     * Only stores values; the surface is read when start's coroutine begins, so it must be set
     * before start.
     */
    fun configure(surface:Surface,viewWidth:Int =1920,viewHeight:Int =1080) {
        this.surface = surface
        this.viewWidth = viewWidth
        this.viewHeight = viewHeight
    }

    /**
     * Returns 0 after logging if either shader fails to compile or linking fails, while a GL error
     * during create or attach throws instead.
     */
    private fun createProgram(vertexSource: String, fragmentSource: String): Int {

        val vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource)
        if (vertexShader == 0) {
            return 0
        }

        val pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
        if (pixelShader == 0) {
            return 0
        }

        var program = GLES20.glCreateProgram()
        checkGLError("glCreateProgram")
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader)
            checkGLError("glAttachShader")
            GLES20.glAttachShader(program, pixelShader)
            checkGLError("glAttachShader")
            GLES20.glLinkProgram(program)
            val linkStatus = IntArray(1)
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
            if (linkStatus[0] != GLES20.GL_TRUE) {
                Logger.log(TAG, "Could not link program: ")
                Logger.log(TAG, GLES20.glGetProgramInfoLog(program))
                GLES20.glDeleteProgram(program)
                program = 0
            }
        } else {
            Logger.log(TAG, "Could not create program")
        }
        return program
    }

    /**
     * Draws nothing if any plane is null; otherwise re-specifies all three textures from each
     * buffer's current position, then draws the quad as a 4-vertex strip.
     */
    private fun drawYUV(y: Buffer?, u: Buffer?, v: Buffer?) {


        if (y != null && u != null && v != null) {
            val colorArray = floatArrayOf(0f, 0f, 0f, 0f)

            GLES20.glClearColor(colorArray[0], colorArray[1], colorArray[2], colorArray[3])

            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

            //窗口大小
            GLES20.glViewport(0, 0, viewWidth, viewHeight)
            //使用程序
            GLES20.glUseProgram(program)
            //激活顶点
            GLES20.glEnableVertexAttribArray(vPosition)

            //设置顶点坐标
            GLES20.glVertexAttribPointer(vPosition, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer)

            //激活片元
            GLES20.glEnableVertexAttribArray(fPosition)

            // Stride 8 is two 4-byte floats, matching the x,y pairs in both coordinate buffers.
            GLES20.glVertexAttribPointer(
                fPosition, 2, GLES20.GL_FLOAT, false, 8, textureBuffer
            )

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureYUV[0])
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE,
                width, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, y
            )
            GLES20.glUniform1i(samplerY, 0)

            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureYUV[1])
            // Chroma planes are a quarter of the luma size: for 1280x720 this upload reads 640x360
            // = 230400 bytes.
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D,
                0,
                GLES20.GL_LUMINANCE,
                width / 2,
                height / 2,
                0,
                GLES20.GL_LUMINANCE,
                GLES20.GL_UNSIGNED_BYTE,
                u
            )
            GLES20.glUniform1i(samplerU, 1)

            GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureYUV[2])
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D,
                0,
                GLES20.GL_LUMINANCE,
                width / 2,
                height / 2,
                0,
                GLES20.GL_LUMINANCE,
                GLES20.GL_UNSIGNED_BYTE,
                v
            )
            GLES20.glUniform1i(samplerV, 2)

            //启用绘制
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            //绘制结束
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        }

    }

    /**
     * Needs the EGL context current; on link failure it returns before looking up locations or
     * creating textures.
     */
    private fun initOpenGLES() {
        program = createProgram(VERTEX_SOURCE, FRAGMENT_SOURCE)
        if (program <= 0) {
            Logger.log(TAG, "OpenGL渲染器 createProgram failed")
            return
        }
        vPosition = GLES20.glGetAttribLocation(program, "v_Position")
        fPosition = GLES20.glGetAttribLocation(program, "f_Position")
        samplerY = GLES20.glGetUniformLocation(program, "sampler_y")
        samplerU = GLES20.glGetUniformLocation(program, "sampler_u")
        samplerV = GLES20.glGetUniformLocation(program, "sampler_v")
        //创建纹理
        GLES20.glGenTextures(3, textureYUV, 0)
        (0 until 3).forEach {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureYUV[it])
            //过滤
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR
            )
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR
            )
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE
            )
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE
            )
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        }

        GLES20.glViewport(0, 0, viewWidth, viewHeight)
    }

    /**
     * Returns the shader name, or 0 after deleting it when compilation fails.
     */
    private fun loadShader(shaderType: Int, source: String): Int {
        var shader = GLES20.glCreateShader(shaderType)
        checkGLError("glCreateShader type=$shaderType")
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val compiled = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
        if (compiled[0] == 0) {
            Logger.log(TAG, "Could not compile shader $shaderType:")
            Logger.log(TAG, " " + GLES20.glGetShaderInfoLog(shader))
            GLES20.glDeleteShader(shader)
            shader = 0
        }
        return shader
    }
    /**
     * Frames are held to at least 30 ms each: if drawing and swapping take 12 ms it suspends 18
     * ms, capping output near 33 per second, while the channel keeps filling.
     */
    private  suspend fun renderFrame(fpvFrame: FpvFrame,eglSurface: EGLWindowSurface){
        val renderStart = System.currentTimeMillis()
        drawYUV(fpvFrame.yBuff,fpvFrame.uBuff,fpvFrame.vBuff)
        eglSurface.swapBuffers()
        fpvFrame.clear()
        synchronized(idleQue) { idleQue.offer(fpvFrame) }
        val remainTime = 30-(System.currentTimeMillis()-renderStart)
        if (remainTime>0){
            delay(remainTime)
        }
    }

    private fun unInitOpenGLES() {
        GLES20.glDeleteProgram(program)
    }

    fun onFormatChanged(width:Int,height:Int,format: Int){

        this.width = width

        this.height = height

        this.format = format

        ySize = width*height

        // Semi-planar formats count U and V together as one interleaved block, so uvSize is half
        // the luma size (460800 for 1280x720); planar formats count a single chroma plane, a
        // quarter (230400).
        uvSize = ySize / when (format) {

            CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar -> {

                2
            }
            CodecCapabilities.COLOR_FormatYUV420SemiPlanar -> {

                2
            }
            CodecCapabilities.COLOR_FormatYUV420Planar -> {
                4
            }
            CodecCapabilities.COLOR_FormatYUV420PackedPlanar -> {
                4
            }
            else -> {
                4

            }

        }
    }

    fun onViewSizeChanged(viewWidth: Int,viewHeight: Int){

        this.viewWidth = viewWidth

        this.viewHeight = viewHeight

    }

    /**
     * Copies on the caller's thread, advancing the source buffer's position. With DROP_OLDEST,
     * trySend fails only once the channel is closed, and the frame then goes straight back to the
     * pool.
     */
    fun pushToRender(byteBuffer: ByteBuffer){
        frameChannel?.let { frameChannel ->
            val fpvFrame = synchronized(idleQue) { idleQue.poll() } ?: FpvFrame()
            fpvFrame.put(byteBuffer,ySize,uvSize,format)

            val result = frameChannel.trySend(fpvFrame)
            if (result.isFailure){

                Logger.log(TAG,"无法发送到渲染缓冲区")

                fpvFrame.clear()

                synchronized(idleQue) { idleQue.offer(fpvFrame) }
            }
        }
    }

    /**
     * Cancels every job in the scope, the render loop included, then stops the executor from
     * taking new tasks.
     */
    fun release(){
        scope.cancel()

        singleThreadPool.shutdown()

    }

    /**
     * All GL work stays in this coroutine on the single thread: make the context current, build
     * the program, and only then open the channel so pushes are accepted once drawing can start.
     */
    fun start(){

        renderJob = scope.launch {

            val targetSurface = surface
            if ( targetSurface == null) {
                Logger.log(TAG, "未设置surface")
                return@launch
            }
            val eglSurface = EGLWindowSurface(targetSurface)

            eglSurface.makeCurrent()


            initOpenGLES()

            // When 32 frames are waiting, the oldest queued frame is discarded so the newest get
            // rendered.
            frameChannel = Channel<FpvFrame>(32,onBufferOverflow = BufferOverflow.DROP_OLDEST)

            // The loop ends only through cancellation or a closed channel; either way finally
            // closes the channel, deletes the program and releases the EGL surface on this same
            // thread.
            try {
            frameChannel?.let { channel ->
                for (fpvFrame in channel) {
                    //执行渲染
                    renderFrame(fpvFrame, eglSurface)


                }

            }

            } finally {
            frameChannel?.close()
            frameChannel = null

            unInitOpenGLES()

            eglSurface.unmakeCurrent()
            eglSurface.release()
            }

        }
    }

    /**
     * Runs the cancellation on the render thread and waits there until the job's finally block has
     * finished.
     */
    fun stop(){

        scope.launch { renderJob?.cancelAndJoin() }

    }

}
