/*
 * Handles an open SDK BaseReq with a RequestContext, returning a boolean.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * 微信请求处理器接口
 */
public interface WxRequestHandler extends RequestHandlerBase {
  boolean handleRequest(BaseReq req, RequestContext ctx);
}
