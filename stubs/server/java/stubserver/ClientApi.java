package stubserver;

final class ClientApi {
    ClientApi(StubServer server) {
    }

    StubServer.Answer handle(Req req) {
        return StubServer.Answer.text("{}", "0");
    }
}
