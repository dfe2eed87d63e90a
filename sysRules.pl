ctxActor(Ctx, Host, Name, Class) :- context(Ctx, Host), qactor(Name, Ctx, Class).
