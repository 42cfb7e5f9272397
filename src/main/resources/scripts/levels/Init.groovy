files = [base: "base"]
