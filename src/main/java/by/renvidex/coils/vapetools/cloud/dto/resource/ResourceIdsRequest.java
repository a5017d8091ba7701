package by.renvidex.coils.vapetools.cloud.dto.resource;

import by.renvidex.coils.vapetools.cloud.dto.BaseRequest;

/**
 * Asks for the ids of every shared resource of one kind, newest first.
 */
public class ResourceIdsRequest extends BaseRequest {

}
