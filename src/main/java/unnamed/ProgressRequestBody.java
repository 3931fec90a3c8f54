/*
 * Wraps another request body so that uploads report progress. Size and media type come straight
 * from the wrapped body. writeTo routes the bytes through a counting sink, which posts the running
 * total and the full length to the handler after each chunk is passed on.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    //实际的待包装请求体
    public final RequestBody delegate;
    //进度回调接口
    public ProgressHandler progressHandler;
    //包装完成的BufferedSink
    public BufferedSink bufferedSink;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        // With a null listener no handler is made, so the sink still counts but posts nothing.
        if (listener!=null)
            this.progressHandler = new ProgressHandler(listener);
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A retried request writes to a new sink, counted again from zero.
        bufferedSink = Okio.buffer(countingSink(sink));
        delegate.writeTo(bufferedSink);
        // Okio.buffer holds bytes until a segment fills, so without this flush the tail of the
        // body would neither reach the network sink nor be counted.
        bufferedSink.flush();//一定要调用flush
    }
    public final Sink countingSink(Sink sink) {
        return new ForwardingSink(sink) {
            public long bytesWritten = 0L;
            public long contentLength = 0L;
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);

                // The length is read on the first write and then kept, but a body reporting zero
                // is asked again on every write. Example: a 20000-byte body written as 8192, 8192
                // and 3616 bytes posts 8192, 16384 and 20000, each against 20000.
                if(contentLength == 0) {
                    //获得contentLength的值，后续不再调用
                    contentLength = ProgressRequestBody.this.contentLength();
                }
                //增加当前写入的字节数
                bytesWritten += byteCount;
                //回调上传接口
                if (progressHandler != null)
                    progressHandler.obtainMessage(1,new ProgressMessage(bytesWritten,contentLength)).sendToTarget();
            }
        };
    }
}
