// One endpoint of the car backend stand-in: turns a request into a reply or throws ApiError.
package carbackend;

@FunctionalInterface
interface Handler {
    Reply handle(ApiRequest request) throws ApiError;
}
