package cn.welnera.oauth2.standard;

import cn.welnera.oauth2.Oauth2Response;

import java.util.Map;

/**
 * The Class Oauth2OtherResponse.
 */
public class Oauth2OtherResponse extends Oauth2Response<Oauth2OtherRequest> {

    private static final long serialVersionUID = -8143527379270580703L;

    /**
     * Instantiates a new o auth 2 other response.
     *
     * @param request the request
     * @param body    the body
     */
    public Oauth2OtherResponse(Oauth2OtherRequest request, Map<String, Object> body) {
        // There are no typed accessors here; callers read fields through the inherited getString,
        // getLong and related getters.
        super(request, body);
    }

}
